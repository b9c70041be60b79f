/*
 * Holds the shared tween specs for card scale and horizontal-scroll animations. Each spec is built
 * once from a duration, a start delay and an easing curve read from CharcoalEasing. The instance
 * getters return the same static specs, so callers may use INSTANCE or the fields directly.
 */
package com.amazon.charcoaldesign.compose.style;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.TweenSpec;

/**
 * TweenSpecs used to animate card elements.
 */
public final class CharcoalCardAnimations {
    public static final CharcoalCardAnimations INSTANCE = new CharcoalCardAnimations();
    private CharcoalCardAnimations(){

    }


    /**
     * Decelerate
     * 200ms, after a 66ms delay
     */
    public static final TweenSpec<Float> SCALE_UP = AnimationSpecKt.tween(
        200,
        66,
        CharcoalEasing.INSTANCE.getDECELERATE()
    );
    /**
     * SCALE_UP differs from SCALE_DOWN only in its 66 ms start delay, so a scale-up takes 266 ms
     * end to end.
     */
    public final TweenSpec<Float> getSCALE_UP() {
        return SCALE_UP;
    }


    /**
     * Decelerate
     * 0 to 200ms
     */
    public static final TweenSpec<Float> SCALE_DOWN = AnimationSpecKt.tween(
        200,
        0,
        CharcoalEasing.INSTANCE.getDECELERATE()
    );
    public final TweenSpec<Float> getSCALE_DOWN() {
        return SCALE_DOWN;
    }


    /**
     * Auto-expand accelerate/decelerate
     * 0 to 200ms
     */
    public static final TweenSpec<Float> SCROLL_HORIZONTAL = AnimationSpecKt.tween(
        200,
        0,
        CharcoalEasing.INSTANCE.getAUTO_EXPAND_ACCELERATE_DECELERATE()
    );
    public final TweenSpec<Float> getSCROLL_HORIZONTAL() {
        return SCROLL_HORIZONTAL;
    }


}
