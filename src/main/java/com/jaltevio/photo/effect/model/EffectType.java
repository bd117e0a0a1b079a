/*
 * Names each effect that EffectFilterFactory can turn into a filter.
 */
package com.jaltevio.photo.effect.model;

public enum EffectType {
    NONE, BULGE_OUT, BULGE_IN, WHITE_BALANCE_COLD, EMBOSS, GRAY,
    MONO, PINK, SOBELEDGE, SWIRL, TONECURVE
}
