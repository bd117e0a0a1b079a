/*
 * Each test launches the app through AppStart, which leaves back camera 0 open, and reads the
 * private cameraController by reflection to check camera state. The tests act on the real views:
 * list rows, the capture and switch buttons, and touch events on the gesture view. Robolectric
 * shadows of Camera replace device behaviour: JpegCamera delivers a picture, BusyCamera fails to
 * open, and SlowCamera holds its open on a semaphore so a pause can happen in the middle of it.
 * Camera opens and saves finish on another thread, so tests wait on the main looper through
 * AppStart before checking.
 */
package com.jaltevio.photo.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.camera.CameraController;
import com.jaltevio.photo.effect.camera.EffectFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;

/**
 * The camera screen as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<? extends Activity> launched;
    private MainActivity activity;
    private CameraController controller;

    @Before
    public void start() throws Exception {
        launched = AppStart.launch();
        activity = (MainActivity) launched.get();
        controller = ReflectionHelpers.getField(activity, "cameraController");
    }

    private View row(int position) {
        ListView list = activity.findViewById(R.id.listview_effects);
        // Only the visible rows are children, so a row's child index is its position minus the
        // first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void startsWithBackCameraAndEffectsListOnNone() {
        ListView list = activity.findViewById(R.id.listview_effects);
        // There are ten effects with None first; the capture button shows only on the selected
        // row, which starts at 0.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("None", ((TextView) row(0).findViewById(R.id.tv_item_effect)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_effect_take_capture).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.btn_effect_take_capture).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(controller.isFrontCamera());
    }

    @Test
    public void tappingAnEffectMovesTheCaptureButtonAndSetsItsFilter() {
        ListView list = activity.findViewById(R.id.listview_effects);
        list.performItemClick(row(3), 3, 3);
        // Idling lets the list redraw its rows, so the button's move is visible to the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.btn_effect_take_capture).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.btn_effect_take_capture).getVisibility());
        // gpuImage keeps its filter in the private mFilter field, which is read by reflection.
        Object filter = ReflectionHelpers.getField(controller.gpuImage, "mFilter");
        assertTrue(filter instanceof GPUImageEmbossFilter);
    }

    /**
     * A camera whose takePicture delivers a real 640x480 JPEG.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject
        Camera realCamera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF3366CC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), realCamera);
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void captureSavesOriginalAndThumbAndShowsTheThumb() throws Exception {
        // The capture button in the selected row leads to onSelected and from there to
        // takePicture.
        row(0).findViewById(R.id.btn_effect_take_capture).performClick();
        AppStart.awaitMainLooper();
        String[] names = EffectFileUtils.listThumbNames();
        assertEquals(1, names.length);
        Bitmap original = BitmapFactory.decodeFile(EffectFileUtils.getOriginalPath(names[0]));
        // The original keeps the camera's full 640 x 480, while the thumbnail is 250 x 250 and is
        // shown on the gallery button.
        assertEquals(640, original.getWidth());
        assertEquals(480, original.getHeight());
        Bitmap thumb = BitmapFactory.decodeFile(EffectFileUtils.getThumbPath(names[0]));
        assertEquals(250, thumb.getWidth());
        assertEquals(250, thumb.getHeight());
        ImageView thumbButton = activity.findViewById(R.id.btn_thumb_album1);
        assertEquals(250, ((BitmapDrawable) thumbButton.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void switchButtonTogglesBackAndFront() throws Exception {
        View switchButton = activity.findViewById(R.id.btn_switch_camera);
        switchButton.performClick();
        // Each switch reopens the camera on another thread, so the test waits before reading the
        // opened id.
        AppStart.awaitMainLooper();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(controller.isFrontCamera());
        switchButton.performClick();
        AppStart.awaitMainLooper();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(controller.isFrontCamera());
    }

    @Test
    public void tapShowsFocusMarkThereFocusesAndHidesItLater() {
        View gestureView = activity.findViewById(R.id.view_gesture);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap at (100, 200).
        gestureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        gestureView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        ImageView focus = activity.findViewById(R.id.img_focus);
        assertEquals(View.VISIBLE, focus.getVisibility());
        // The centre of the mark must be the tap point, within half a pixel.
        assertEquals(100f, focus.getX() + focus.getWidth() / 2f, 0.5f);
        assertEquals(200f, focus.getY() + focus.getHeight() / 2f, 0.5f);
        assertTrue(shadowOf(controller.camera).hasRequestedAutoFocus());
        // At 400 ms the 300 ms animation is over but the mark must still show; by 1400 ms it must
        // be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, focus.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, focus.getVisibility());
    }

    /**
     * Builds an event with one pointer per x value, ids from 0 and y fixed at 200, so only the
     * horizontal spacing changes.
     */
    private static MotionEvent touch(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Two fingers from 40 to 280 px apart, in steps.
     */
    private void pinchOut(View view) {
        // The fingers start 40 px apart, at 140 and 180; each of the 12 steps moves each finger 10
        // px outward, giving 40 + 12 × 20 = 280 px, a scale of 7 from the start.
        view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 140));
        view.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 180));
        for (int step = 1; step <= 12; step++) {
            view.dispatchTouchEvent(touch(10 + step * 20, MotionEvent.ACTION_MOVE, 140 - step * 10, 180 + step * 10));
        }
        // The second pointer's index is packed into the action with ACTION_POINTER_INDEX_SHIFT,
        // and its coordinates match the last move.
        view.dispatchTouchEvent(touch(300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 300));
        view.dispatchTouchEvent(touch(310, MotionEvent.ACTION_UP, 20));
    }

    @Test
    public void pinchOutRaisesZoomUpToTheMax() {
        Camera.Parameters parameters = controller.camera.getParameters();
        // Zoom support and a maximum of 30 are set through the parameters, so onScaleChanged
        // changes the zoom.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        controller.camera.setParameters(parameters);
        View gestureView = activity.findViewById(R.id.view_gesture);
        pinchOut(gestureView);
        int zoom = controller.getZoom();
        // One pinch must raise the zoom yet keep it within 30; after the third pinch the zoom must
        // be exactly 30.
        assertTrue("zoom " + zoom, zoom > 0 && zoom <= 30);
        pinchOut(gestureView);
        pinchOut(gestureView);
        assertEquals(30, controller.getZoom());
    }

    /**
     * A camera that cannot be opened.
     */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // Every open fails, including the one at launch, so the controller is expected to hold
            // no camera and the screen to show the error toast.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotOpenShowsTheError() {
        assertNull(controller.camera);
        assertEquals(activity.getString(R.string.str_camera_error_content), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A camera whose open waits for a permit, so that a test can pause the screen meanwhile.
     */
    @Implements(Camera.class)
    public static class SlowCamera extends ShadowCamera {
        /**
         * One permit lets the open at launch through; the next open blocks until a test releases
         * another permit.
         */
        static final Semaphore permits = new Semaphore(1);

        @Implementation
        protected static Camera open(int cameraId) {
            permits.acquireUninterruptibly();
            return ShadowCamera.open(cameraId);
        }
    }

    @Test
    @Config(shadows = SlowCamera.class)
    public void pauseWhileTheCameraOpensKeepsNoCamera() throws Exception {
        // The switch starts an open of the front camera that blocks, and the screen pauses before
        // that open finishes.
        activity.findViewById(R.id.btn_switch_camera).performClick();
        launched.pause();
        SlowCamera.permits.release();
        AppStart.awaitMainLooper();
        // A camera whose open completes after the pause must not be kept.
        assertNull(controller.camera);

        // The permit is released first so the open started by resume can finish; awaitReport waits
        // until that open has posted its report, and the pause comes before the report is handled.
        SlowCamera.permits.release();
        launched.resume();
        AppStart.awaitReport();
        launched.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the late report after the pause must still leave no camera.
        assertNull(controller.camera);
    }

    @Test
    public void pauseReleasesTheCameraAndResumeReopensTheLastOne() throws Exception {
        activity.findViewById(R.id.btn_switch_camera).performClick();
        AppStart.awaitMainLooper();
        Camera front = controller.camera;
        launched.pause();
        assertNull(controller.camera);
        // Pause must release the front camera and clear the field, and resume must reopen id 1,
        // the camera used last.
        assertTrue(shadowOf(front).isReleased());
        launched.resume();
        AppStart.awaitMainLooper();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(controller.isFrontCamera());
    }
}
