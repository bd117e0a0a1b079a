package com.jaltevio.photo.effect.model;

import android.content.Context;

import com.jaltevio.camera.effects.R;

import jp.co.cyberagent.android.gpuimage.al;
import jp.co.cyberagent.android.gpuimage.av;
import jp.co.cyberagent.android.gpuimage.bd;
import jp.co.cyberagent.android.gpuimage.bp;
import jp.co.cyberagent.android.gpuimage.bu;
import jp.co.cyberagent.android.gpuimage.bv;
import jp.co.cyberagent.android.gpuimage.cb;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.z;

public class EffectFilterFactory {
    /**
     * Builds a new filter on every call. Every enum value has a case, so the result is never null.
     * A null type throws NullPointerException at the switch.
     */
    public static z createFilter(Context context, EffectItem type) {
        z filter = null;
        switch (type.getType()) {
            case NONE:
                filter = new z();
                break;
            case BULGE_OUT:
                filter = new j(0.4f, -0.3f);
                break;
            // No EffectRepository entry uses BULGE_IN.
            case BULGE_IN:
                filter = new j(0.4f, 0.5f);
                break;
            case WHITE_BALANCE_COLD:
                filter = new cb(4000.0f, 0.0f);
                break;
            case EMBOSS:
                filter = new w(4.0f);
                break;
            case GRAY:
                filter = new al();
                break;
            case MONO:
                filter = new av(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case PINK:
                filter = new bd(1.0f, 0.73046875f, 0.890625f);
                break;
            case SOBELEDGE:
                filter = new bp();
                ((bp) filter).a(5.0f);
                break;
            case SWIRL:
                filter = new bu(0.4f, 0.2f);
                break;
            case TONECURVE:
                filter = new bv();
                ((bv) filter).b(context.getResources().openRawResource(R.raw.tonecurve));
                break;
        }

        return filter;
    }
}
