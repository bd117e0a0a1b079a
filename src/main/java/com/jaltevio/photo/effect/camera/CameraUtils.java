/*
 * Static helpers over the android.hardware.Camera API: opening by id, reading CameraInfo, checking
 * whether a camera or a given facing exists, and computing the rotation for the current display.
 * CAMERA_BACK and CAMERA_FRONT are passed straight to Camera.open as ids.
 */
package com.jaltevio.photo.effect.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;

public class CameraUtils {

    public static final int CAMERA_BACK = 0;

    public static final int CAMERA_FRONT = 1;

    public static boolean isCameraSupported(Context c) {
        return c.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * 打开摄像头
     *
     * @return 摄像头对象
     */
    public static Camera open() {
        return Camera.open();
    }

    /**
     * 打开摄像头
     *
     * @param cameraId 摄像头Id
     * @return 摄像头对象
     */
    public static Camera openCamera(int cameraId) {
        // A failed open throws a RuntimeException, which CameraOpenTask turns into a failure
        // message.
        return Camera.open(cameraId);
    }

    /**
     * 获取可用摄像头的个数
     *
     * @return 摄像头的个数
     */
    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 是否不支持平滑缩放
     *
     * @param camera 摄像头
     */
    public static boolean isSmoothZoomUnsupported(Camera camera) {
        return !camera.getParameters().isSmoothZoomSupported();
    }

    /**
     * 获取摄像头信息
     *
     * @param cameraId 摄像头Id
     * @return 摄像头信息
     */
    public static Camera.CameraInfo getCameraInfo(int cameraId) {
        // A new CameraInfo on each call, filled in place.
        Camera.CameraInfo ci = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, ci);
        return ci;
    }

    /**
     * 是否有前置摄像头
     *
     * @return 有则返回<b>true</b>，无则返回<b>false</b>
     */
    public static boolean hasFrontCamera() {
        return findCameraByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
    }

    /**
     * 是否有后置摄像头
     *
     * @return 有则返回<b>true</b>，无则返回<b>false</b>
     */
    public static boolean hasBackCamera() {
        return findCameraByFacing(Camera.CameraInfo.CAMERA_FACING_BACK) != -1;
    }

    /**
     * 查找某方向的摄像头Id
     *
     * @param facing 摄像头方向
     */
    private static int findCameraByFacing(int facing) {
        // Returns the first id whose facing matches, or -1 when none does or the device has no
        // cameras.
        int cameraCount = getCameraCount();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取方向
     */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        // Turns the display rotation into degrees, with unknown values counting as 0, and combines
        // them with the sensor orientation: front cameras add, back cameras subtract, and both are
        // wrapped into 0..359. Example: a back sensor at 90 with ROTATION_90 gives (90-90+360)%360
        // = 0; a front sensor at 270 with ROTATION_90 gives (270+90)%360 = 0.
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        Camera.CameraInfo info = CameraUtils.getCameraInfo(cameraId);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
        } else { // back-facing
            // Adding 360 keeps the difference non-negative before the modulus.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
