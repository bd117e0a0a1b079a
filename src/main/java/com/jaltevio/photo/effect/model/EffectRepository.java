/*
 * Builds the effect list once and caches it in a static field, so every caller receives the same
 * list instance.
 */
package com.jaltevio.photo.effect.model;

import android.content.Context;

import com.jaltevio.camera.effects.R;

import java.util.ArrayList;
import java.util.List;

public class EffectRepository {
    private static List<EffectItem> effects = null;

    public static List<EffectItem> getEffects(Context context) {
        // Later calls return the cached list whatever context they pass.
        if (effects == null) {
            effects = new ArrayList<>();
            // List order sets the adapter positions, so position 0, the adapter's default
            // selection, is NONE. Ten entries are added, and BULGE_IN has none, so it never
            // reaches the adapters through this list.
            effects.add(new EffectItem(R.drawable.effect_none, R.string.str_effects_none, EffectType.NONE));
            effects.add(new EffectItem(R.drawable.effect_bulgeouter, R.string.str_effects_bulgeout, EffectType.BULGE_OUT));
            effects.add(new EffectItem(R.drawable.effect_cold, R.string.str_effects_cold, EffectType.WHITE_BALANCE_COLD));
            effects.add(new EffectItem(R.drawable.effect_emboss, R.string.str_effects_emboss, EffectType.EMBOSS));
            effects.add(new EffectItem(R.drawable.effect_gray, R.string.str_effects_gray, EffectType.GRAY));
            effects.add(new EffectItem(R.drawable.effect_mono, R.string.str_effects_mono, EffectType.MONO));
            effects.add(new EffectItem(R.drawable.effect_pink, R.string.str_effects_pink, EffectType.PINK));
            effects.add(new EffectItem(R.drawable.effect_sobeledge, R.string.str_effects_sobeledge, EffectType.SOBELEDGE));
            effects.add(new EffectItem(R.drawable.effect_swirl, R.string.str_effects_swirl, EffectType.SWIRL));
            effects.add(new EffectItem(R.drawable.effect_tonecurve, R.string.str_effects_tonecurve, EffectType.TONECURVE));
        }
        // Callers receive the cached list itself, so a change made by one caller is seen by all of
        // them.
        return effects;
    }
}
