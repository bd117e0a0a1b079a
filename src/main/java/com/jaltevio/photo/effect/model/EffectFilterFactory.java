/*
 * Maps an EffectItem's type to a newly built GPUImage filter with fixed parameters, and every
 * EffectType value has a case. NONE gives the plain pass-through filter. Only TONECURVE uses the
 * context, to read its curve from a raw resource.
 */
package com.jaltevio.photo.effect.model;

import android.content.Context;
import android.graphics.PointF;

import com.jaltevio.camera.effects.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class EffectFilterFactory {
    public static GPUImageFilter createFilter(Context context, EffectItem item) {
        GPUImageFilter filter = null;
        switch (item.getType()) {
            case NONE:
                filter = new GPUImageFilter();
                break;
            case BULGE_OUT:
                // Radius 0.4 and scale -0.3, centered at the middle of the image in 0-to-1 texture
                // coordinates; BULGE_IN differs only in its scale of 0.5.
                filter = new GPUImageBulgeDistortionFilter(0.4f, -0.3f, new PointF(0.5f, 0.5f));
                break;
            case BULGE_IN:
                filter = new GPUImageBulgeDistortionFilter(0.4f, 0.5f, new PointF(0.5f, 0.5f));
                break;
            case WHITE_BALANCE_COLD:
                // Temperature 4000 with a tint of 0.
                filter = new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
                break;
            case EMBOSS:
                filter = new GPUImageEmbossFilter(4.0f);
                break;
            case GRAY:
                filter = new GPUImageGrayscaleFilter();
                break;
            case MONO:
                // Full intensity, with an RGBA color of 0.6, 0.45, 0.3 and opaque alpha.
                filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case PINK:
                // Scales each channel: red stays unchanged, green drops to about 73% and blue to
                // about 89%.
                filter = new GPUImageRGBFilter(1.0f, 0.73046875f, 0.890625f);
                break;
            case SOBELEDGE:
                filter = new GPUImageSobelEdgeDetection();
                ((GPUImageSobelEdgeDetection) filter).setLineSize(5.0f);
                break;
            case SWIRL:
                // Radius 0.4 and angle 0.2 around the image center.
                filter = new GPUImageSwirlFilter(0.4f, 0.2f, new PointF(0.5f, 0.5f));
                break;
            case TONECURVE:
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tonecurve));
                break;
        }

        return filter;
    }
}
