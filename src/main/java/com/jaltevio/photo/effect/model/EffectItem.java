/*
 * Holds one list entry: the drawable and string resource ids for the preview and the name, plus
 * the EffectType that EffectFilterFactory maps to a filter. EffectRepository shares its instances,
 * so a setter changes that entry for every list using it.
 */
package com.jaltevio.photo.effect.model;

public class EffectItem {
    private int imageRes;
    private int nameRes;
    private EffectType type;

    public EffectItem(int imageRes, int nameRes, EffectType type) {
        this.imageRes = imageRes;
        this.nameRes = nameRes;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public EffectType getType() {
        return type;
    }

    public void setType(EffectType type) {
        this.type = type;
    }
}
