/*
 * Robolectric tests that EffectFilterFactory builds, for each repository effect in order, a
 * GPUImage filter of the expected class. They also check parameters the factory sets, read through
 * reflection from private fields: the bulge scale, and the tone curve control points loaded from
 * the raw curves file.
 */
package com.jaltevio.photo.effect.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class EffectFilterFactoryTest {

    @Test
    public void eachRepositoryEntryGetsItsFilter() {
        Context context = RuntimeEnvironment.getApplication();
        List<EffectItem> effects = EffectRepository.getEffects(context);
        Class<?>[] expected = {GPUImageFilter.class, GPUImageBulgeDistortionFilter.class,
                GPUImageWhiteBalanceFilter.class, GPUImageEmbossFilter.class, GPUImageGrayscaleFilter.class,
                GPUImageMonochromeFilter.class, GPUImageRGBFilter.class, GPUImageSobelEdgeDetection.class,
                GPUImageSwirlFilter.class, GPUImageToneCurveFilter.class};
        // The count is checked first, so adding or removing an effect fails here before the
        // per-index class checks run.
        assertEquals(expected.length, effects.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], EffectFilterFactory.createFilter(context, effects.get(i)).getClass());
        }
        // mScale is private to the GPUImage filter, so it is read by reflection. It must equal
        // −0.3 exactly, with zero tolerance.
        float bulgeScale = ReflectionHelpers.getField(EffectFilterFactory.createFilter(context, effects.get(1)), "mScale");
        assertEquals(-0.3f, bulgeScale, 0f);
    }

    @Test
    public void toneCurveIsReadFromTheRawCurvesFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Both leading arguments are zero; this test checks only the filter built for TONECURVE.
        GPUImageFilter filter = EffectFilterFactory.createFilter(context, new EffectItem(0, 0, EffectType.TONECURVE));
        PointF[] composite = ReflectionHelpers.getField(filter, "mRgbCompositeControlPoints");
        // The file's composite curve must load as exactly three points.
        assertEquals(3, composite.length);
        // Control points are scaled from the 0–255 range to 0–1, so the middle point (128, 150)
        // becomes about (0.502, 0.588), checked to within 1e-4.
        assertEquals(128 / 255f, composite[1].x, 1e-4f);
        assertEquals(150 / 255f, composite[1].y, 1e-4f);
    }
}
