package com.jaltevio.promotion;

/**
 * Settings for the cross-promotion service.
 */
public class PromotionConfig {
    public static final String PROMOTION_ID = "com.jaltevio.camera.effects";
}
