/*
 * Robolectric tests of the camera helpers and CameraController, run against the shadow camera
 * list: counting cameras and finding them by facing, the display orientation derived from a
 * camera's orientation and the screen rotation, the choice of preview size, and zoom queries
 * before and after a camera opens. setUp prepares the device through AppStart before it builds the
 * activity, so every test starts from the camera list that call leaves. Each test then gets a new
 * controller on a new GLSurfaceView.
 */
package com.jaltevio.photo.effect.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.jaltevio.photo.effect.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private Activity activity;
    private CameraController controller;

    @Before
    public void setUp() {
        // This must run before the activity is built; the first test expects it to leave two
        // cameras, one facing each way.
        AppStart.prepareDevice();
        activity = Robolectric.setupActivity(Activity.class);
        controller = new CameraController(activity, new GLSurfaceView(activity));
    }

    @Test
    public void findsCamerasByFacing() {
        assertEquals(2, CameraUtils.getCameraCount());
        assertTrue(CameraUtils.hasBackCamera());
        assertTrue(CameraUtils.hasFrontCamera());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraUtils.getCameraInfo(CameraUtils.CAMERA_FRONT).facing);
        // After the list is cleared, only a back camera is listed at id 0, so hasFrontCamera must
        // now report false.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        assertFalse(CameraUtils.hasFrontCamera());
    }

    @Test
    public void orientationAddsDisplayRotationForFrontAndSubtractsForBack() {
        // This replaces id 1 with a front camera whose orientation is 270.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        assertEquals(90, CameraUtils.getDisplayOrientation(activity, 0));
        assertEquals(270, CameraUtils.getDisplayOrientation(activity, 1));
        // At ROTATION_90 (90 degrees) the front camera gives (270 + 90) mod 360 = 0, and camera 0
        // gives 90 − 90 = 0, so camera 0's orientation is 90. At rotation 0, each result equals
        // the camera's own orientation.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(0, CameraUtils.getDisplayOrientation(activity, 0));
        assertEquals(0, CameraUtils.getDisplayOrientation(activity, 1));
    }

    @Test
    public void choosesThePreviewSizeByRatioThenByWidth() {
        // The camera is opened only because Camera.Size is an inner class and needs an enclosing
        // Camera instance.
        Camera camera = Camera.open(0);
        Camera.Size wide = camera.new Size(1280, 720);
        Camera.Size medium = camera.new Size(960, 540);
        Camera.Size small = camera.new Size(640, 480);
        // The target is portrait 1080x1920. Both 16:9 sizes fit the ratio, and the smaller 960x540
        // is expected over 1280x720.
        assertEquals(medium, controller.chooseOptimalSize(Arrays.asList(wide, medium, small), 1080, 1920));
        assertEquals(small, controller.chooseOptimalSize(Arrays.asList(wide, camera.new Size(320, 320), small), 1080, 1920));
        // 1280x720 is never returned: on its own it yields null, and in the list above 640x480
        // wins even though its ratio is 4:3.
        assertNull(controller.chooseOptimalSize(Arrays.asList(wide), 1080, 1920));
        assertNull(controller.chooseOptimalSize(null, 1080, 1920));
    }

    @Test
    public void queriesWithoutCameraAndZoomClamping() throws Exception {
        // Before any camera is open, queries return empty or false, and setZoom must not throw.
        assertTrue(controller.getPictureSizes().isEmpty());
        assertFalse(controller.isZoomSupported());
        controller.setZoom(5);
        controller.openBackCamera();
        AppStart.awaitMainLooper();
        assertTrue(controller.isAutoFocusMode());
        // The zoom support and a maximum of 30 are set on the fetched parameters without calling
        // setParameters. setZoom is then expected to clamp 50 to 30 and −5 to 0.
        Camera.Parameters parameters = controller.camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        controller.setZoom(50);
        assertEquals(30, controller.getZoom());
        controller.setZoom(-5);
        assertEquals(0, controller.getZoom());
    }
}
