/*
 * Owns a Camera and a GPUImage bound to the given surface. openCamera clears paused, notifies
 * onOpenStart and starts CameraOpenTask on a new thread, which opens the device, records the id
 * and posts a message. CameraOpenHandler then configures the camera on the thread that built this
 * controller. releaseCamera drops the camera, and the zoom, focus and size queries return neutral
 * values when none is held.
 */
package com.jaltevio.photo.effect.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 对Camera,GPUImage做一个统一的管理
 */
@SuppressWarnings("deprecation")
public class CameraController {
    
    /**
     * Message codes from CameraOpenTask; CameraOpenHandler switches on both, so they must differ.
     */
    static final int MSG_OPEN_SUCCESS = 0x1234;
    static final int MSG_OPEN_FAILURE = 0x1235;
    
    public GPUImage gpuImage = null;

    /**
     * Null whenever no camera is held; the accessors below check this first.
     */
    public Camera camera = null;
    
    /**
     * Tied to the looper of the constructing thread, which must therefore have one.
     */
    private Handler handler;
    
    CameraCallback callback;
    
    Activity activity = null;
    
    /**
     * Set only after an open succeeds, so reopenCamera reuses the last opened id.
     */
    int cameraId = CameraUtils.CAMERA_BACK;
    
    /**
     * Set by pause() and cleared by the next open, so that an open reporting after pause() leaves
     * no camera held.
     */
    boolean paused = false;
    
    public CameraController(Activity activity, GLSurfaceView glsurfaceView) {
        this.activity = activity;
        gpuImage = new GPUImage(this.activity);
        gpuImage.setGLSurfaceView(glsurfaceView);
        
        initHandler();
    }
    
    private void initHandler() {
        handler = new Handler(new CameraOpenHandler(this));
    }
    
    /**
     * Reuses the last successfully opened id, or the back camera before any success.
     */
    public void reopenCamera() {
        openCamera(cameraId);
    }
    
    /**
     * Releases at once; an open already running finishes on its own thread and is undone when its
     * message arrives.
     */
    public void pause() {
        paused = true;
        releaseCamera();
    }

    /**
     * A null filter is ignored, keeping the current one.
     */
    public void setFilter(final GPUImageFilter filter) {
        if(filter != null) {
            gpuImage.setFilter(filter);
        }
    }
    
    /**
     * Returns at once; the outcome arrives later through onOpenResult, and cameraId changes only
     * if this open succeeds.
     */
    public void openCamera(final int newCameraId) {
        paused = false;
        if(callback != null) {
            callback.onOpenStart();
        }
        // 在子线程中打开摄像头
        new Thread(new CameraOpenTask(newCameraId)).start();
    }
    
    public void openBackCamera() {
        openCamera(CameraUtils.CAMERA_BACK);
    }
    
    public void openFrontCamera() {
        openCamera(CameraUtils.CAMERA_FRONT);
    }
    
    public boolean isFrontCamera() {
        return cameraId == CameraUtils.CAMERA_FRONT;
    }
    
    /**
     * Clamps to 0..max: with a maximum of 30, -5 becomes 0 and 45 becomes 30. Nothing happens
     * without a camera or zoom support.
     */
    public void setZoom(int zoom) {
        if(camera != null) {
            Camera.Parameters p = camera.getParameters();
            if(p.isZoomSupported()) {
                if(zoom < 0) {
                    zoom = 0;
                }
                p.setZoom(zoom > p.getMaxZoom() ? p.getMaxZoom() : zoom);
                camera.setParameters(p);
            }
        }
    }
    
    public int getZoom() {
        return camera == null ? 0 : camera.getParameters().getZoom();
    }
    
    public boolean isZoomSupported() {
        return camera == null ? false : camera.getParameters().isZoomSupported();
    }
    
    public boolean isAutoFocusMode() {
        // True only for the plain auto mode, not for continuous modes.
        return camera == null ? false : Camera.Parameters.FOCUS_MODE_AUTO.equalsIgnoreCase(camera.getParameters().getFocusMode());
    }
    
    /**
     * onAutoFocusStart fires before the request; the result returns through a new
     * AutoFocusHandler.
     */
    public void autoFocus() {
        if(camera != null) {
            if(callback != null) {
                callback.onAutoFocusStart();
            }
            camera.autoFocus(new AutoFocusHandler(this));
        }
    }
    
    public int getMaxZoom() {
        return camera == null ? 0 : camera.getParameters().getMaxZoom();
    }
    
    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // With no camera it opens the back camera; otherwise it releases the current one, then
        // opens the other side. For an id other than back or front the camera is released and none
        // is reopened.
        if(camera == null) {
            openBackCamera();
        } else {
            if(callback != null) {
                callback.onOpenStart();
            }
            releaseCamera();
            switch (cameraId) {
            case CameraUtils.CAMERA_BACK:
                openFrontCamera();
                break;
            case CameraUtils.CAMERA_FRONT:
                openBackCamera();
                break;
            }
        }
    }

    public List<Camera.Size> getPictureSizes() {
        return camera == null ? new ArrayList<Camera.Size>() : camera.getParameters().getSupportedPictureSizes();
    }

    /**
     * Clears the GPUImage image and the preview callback before stopping and releasing; afterwards
     * camera is null, so repeat calls do nothing.
     */
    public void releaseCamera() {
        if(camera != null) {
            gpuImage.deleteImage();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    
    /**
     * Sets camera and cameraId before posting success; any exception from opening is logged and
     * posted as failure, leaving cameraId unchanged.
     */
    private class CameraOpenTask implements Runnable {

        private int cameraId;
        
        public CameraOpenTask(int id) {
            this.cameraId = id;
        }
        
        @Override
        public void run() {
            try {
                camera = CameraUtils.openCamera(cameraId);
                CameraController.this.cameraId = cameraId;
                handler.sendEmptyMessage(MSG_OPEN_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_OPEN_FAILURE);
            }
        }
    }
    
    /**
     * Keeps sizes under 1280 wide whose width/height is within 0.1 of h/w, and picks the one whose
     * width is nearest h, with the first seen winning ties. If none fit the ratio, it repeats
     * without the ratio test. Returns null for a null list or when all sizes are 1280 wide or
     * more. Example: w=1080, h=1920 gives 1.78, so 1280x720 is skipped and 960x540 (1.78)
     * qualifies with difference 960.
     */
    final Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;
        if(sizes == null)
            return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for(Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if(size.width >= 1280)
                continue;
            if(Math.abs(size.width - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.width - h);
            }
        }
        if(optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for(Camera.Size size : sizes) {
                if(size.width >= 1280)
                    continue;
                if(Math.abs(size.width - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.width - h);
                }
            }
        }

        return optimalSize;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    public interface CameraCallback {

        void onOpenStart();

        void onOpenResult(boolean success);

        void onAutoFocusResult(boolean success, Camera camera);

        void onAutoFocusStart();
    }
}
