/*
 * Forwards the camera's auto-focus result to the controller's callback, read when focus completes;
 * with no callback set then, the result is dropped.
 */
package com.jaltevio.photo.effect.camera;

import android.hardware.Camera;

class AutoFocusHandler implements Camera.AutoFocusCallback {

    final CameraController controller;

    AutoFocusHandler(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (controller.callback != null) {
            controller.callback.onAutoFocusResult(success, camera);
        }
    }
}
