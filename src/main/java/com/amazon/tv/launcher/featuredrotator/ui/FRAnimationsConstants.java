/*
 * Holds the easing curves for the hero animations in static fields and exposes them through
 * getters on a single INSTANCE. HERO_MANUAL_EXPAND_EASING and HERO_POP_EASING are set in their
 * declarations, and the other three are set in the static block at the end. Three of the five
 * curves come from the same ACCELERATE_DECELERATE getter.
 */
package com.amazon.tv.launcher.featuredrotator.ui;

import androidx.compose.animation.core.CubicBezierEasing;

import com.amazon.tv.launcher.common.ui.JarvisEasing;

public final class FRAnimationsConstants {
    public static final CubicBezierEasing HERO_AUTO_EXPAND_EASING;
    public static final CubicBezierEasing HERO_COLLAPSE_EASING;
    public static final CubicBezierEasing HERO_HIDE_EASING;
    /**
     * INSTANCE is created before the static block assigns the other fields, which is harmless
     * because the private constructor does nothing. The getters read the static fields only when
     * they are called, after class initialization has finished.
     */
    public static final FRAnimationsConstants INSTANCE = new FRAnimationsConstants();
    public static final CubicBezierEasing HERO_MANUAL_EXPAND_EASING = JarvisEasing.INSTANCE.getACCELERATE_DECELERATE();
    public static final CubicBezierEasing HERO_POP_EASING = JarvisEasing.INSTANCE.getACCELERATE_DECELERATE();

    private FRAnimationsConstants() {
    }

    public final CubicBezierEasing getHERO_AUTO_EXPAND_EASING() {
        return HERO_AUTO_EXPAND_EASING;
    }

    public final CubicBezierEasing getHERO_MANUAL_EXPAND_EASING() {
        return HERO_MANUAL_EXPAND_EASING;
    }

    public final CubicBezierEasing getHERO_COLLAPSE_EASING() {
        return HERO_COLLAPSE_EASING;
    }

    public final CubicBezierEasing getHERO_HIDE_EASING() {
        return HERO_HIDE_EASING;
    }

    public final CubicBezierEasing getHERO_POP_EASING() {
        return HERO_POP_EASING;
    }

    static {
        HERO_AUTO_EXPAND_EASING = JarvisEasing.INSTANCE.getAUTO_EXPAND_ACCELERATE_DECELERATE();
        HERO_COLLAPSE_EASING = JarvisEasing.INSTANCE.getDECELERATE();
        HERO_HIDE_EASING = JarvisEasing.INSTANCE.getACCELERATE_DECELERATE();
    }
}
