// Stand-in for the GPU, which Robolectric lacks (GPUImage draws through EGL10): the off-screen buffer
// hands back the picture that its renderer was given, unfiltered, as a new bitmap of the same size.
package com.jaltevio.gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

@Implements(value = PixelBuffer.class, isInAndroidSdk = false)
public class ShadowPixelBuffer {
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        ShadowGPUImageRenderer shadow = Shadow.extract(renderer);
        return shadow.image.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void destroy() {
    }
}
