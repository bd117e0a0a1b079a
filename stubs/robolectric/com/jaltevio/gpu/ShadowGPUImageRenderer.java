// Stand-in for the GPU, which Robolectric lacks (GPUImage draws through EGL10): records the picture
// that a renderer is handed, for ShadowPixelBuffer to return.
package com.jaltevio.gpu;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

@Implements(value = GPUImageRenderer.class, isInAndroidSdk = false)
public class ShadowGPUImageRenderer {
    Bitmap image;

    @Implementation
    protected void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }
}
