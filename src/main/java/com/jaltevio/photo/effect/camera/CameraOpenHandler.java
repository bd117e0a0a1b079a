/*
 * Completes a camera open on the Handler's thread. On success it sets JPEG output, preview and
 * picture sizes fitted to the screen, and the display rotation, applies them, hands the camera to
 * GPUImage, then reports success. A failure message is only reported.
 */
package com.jaltevio.photo.effect.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.huige.library.common.ScreenUtils;

import java.util.List;

class CameraOpenHandler implements Handler.Callback {

    final CameraController controller;

    CameraOpenHandler(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraController.MSG_OPEN_SUCCESS: // 摄像头打开成功
                // pause() came while the camera opened, or released it before this report: the
                // camera, if still held, is released and not set up.
                if (controller.paused || controller.camera == null) {
                    controller.releaseCamera();
                    break;
                }
                Camera.Parameters param = controller.camera.getParameters();
                param.setPictureFormat(ImageFormat.JPEG);
                List<Camera.Size> previewResolutions = param.getSupportedPreviewSizes();
                List<Camera.Size> pictureResolutions = param.getSupportedPictureSizes();
                // Both choices use the screen width and height; a null choice leaves the camera's
                // default size.
                Camera.Size previewSize = controller.chooseOptimalSize(previewResolutions, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                Camera.Size pictureSize = controller.chooseOptimalSize(pictureResolutions, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                if (previewSize != null) {
                    param.setPreviewSize(previewSize.width, previewSize.height);
                }
                if (pictureSize != null) {
                    param.setPictureSize(pictureSize.width, pictureSize.height);
                }

                int rotation = CameraUtils.getDisplayOrientation(controller.activity, controller.cameraId);
                param.setRotation(rotation);
                // Applied before the camera reaches GPUImage, so the chosen sizes and rotation are
                // already set.
                controller.camera.setParameters(param);
                // Front cameras are mirrored horizontally; the same rotation feeds both the JPEG
                // output and the preview.
                boolean flipHorizontal = CameraUtils.getCameraInfo(controller.cameraId).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                controller.gpuImage.setUpCamera(controller.camera, rotation, flipHorizontal, false);
                if (controller.callback != null) {
                    controller.callback.onOpenResult(true);
                }
                break;
            case CameraController.MSG_OPEN_FAILURE: // 摄像头打开失败
                if (controller.callback != null) {
                    controller.callback.onOpenResult(false);
                }
                break;
        }
        // Returning true marks each message as handled, so the Handler's own handleMessage never
        // runs.
        return true;
    }
}
