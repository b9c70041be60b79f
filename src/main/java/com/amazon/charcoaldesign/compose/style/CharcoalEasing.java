/*
 * Defines the cubic Bezier easing curves shared by the style classes; CharcoalCardAnimations reads
 * DECELERATE and AUTO_EXPAND_ACCELERATE_DECELERATE through INSTANCE. All curves are assigned in
 * the static block, which runs after INSTANCE is created, so each curve is set before any caller
 * outside the class reaches a getter. Only some curves have getters; the rest are private.
 */
package com.amazon.charcoaldesign.compose.style;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

public final class CharcoalEasing {

    public static final CharcoalEasing INSTANCE = new CharcoalEasing();

    private CharcoalEasing(){

    }

    private static final CubicBezierEasing AUTO_EXPAND_ACCELERATE_DECELERATE;

    public final CubicBezierEasing getAUTO_EXPAND_ACCELERATE_DECELERATE() {
        return AUTO_EXPAND_ACCELERATE_DECELERATE;
    }

    public static final CubicBezierEasing ACCELERATE_DECELERATE;

    public final CubicBezierEasing getACCELERATE_DECELERATE() {
        return ACCELERATE_DECELERATE;
    }

    private static final CubicBezierEasing ACCELERATE;

    private static final CubicBezierEasing DECELERATE;

    public final CubicBezierEasing getDECELERATE() {
        return DECELERATE;
    }

    private static final CubicBezierEasing ANDROID_DECELERATE;

    private static final CubicBezierEasing DECELERATE_1;

    private static final CubicBezierEasing BORDER_STARTUP_ANIMATION;

    public static final Easing LINEAR;

    public final Easing getLINEAR() {
        return LINEAR;
    }

    public static final CubicBezierEasing LINEAR_SMOOTH_SCROLLER;

    public final CubicBezierEasing getLINEAR_SMOOTH_SCROLLER() {
        return LINEAR_SMOOTH_SCROLLER;
    }

    private static final CubicBezierEasing GRID_VERTICAL_SCROLL_DECELERATE;

    static {
        // Each CubicBezierEasing takes the inner control points (x1, y1, x2, y2) of a curve pinned
        // at (0,0) and (1,1). Here y1 of 0 and y2 of 1 make both end tangents flat, so motion
        // eases in and out.
        AUTO_EXPAND_ACCELERATE_DECELERATE = new CubicBezierEasing(0.33f,0,0.33f,1);
        ACCELERATE_DECELERATE = new CubicBezierEasing(0.42f,0,0.06f,0.99f);
        ACCELERATE = new CubicBezierEasing(0.6f,0,1,0.4f);
        DECELERATE = new CubicBezierEasing(0.04f,0.89f,0.18f,0.99f);
        ANDROID_DECELERATE = new CubicBezierEasing(0,0,0.4f,1);
        DECELERATE_1 = new CubicBezierEasing(0,0.6f,0.4f,1);
        BORDER_STARTUP_ANIMATION = new CubicBezierEasing(0.6f,0.0f,0.99f,0.95f);
        // LINEAR is Compose's built-in linear easing, not a Bezier curve, which is why its field
        // has the wider Easing type.
        LINEAR = EasingKt.getLinearEasing();
        LINEAR_SMOOTH_SCROLLER = new CubicBezierEasing(0.17f,0.17f,0,1);
        GRID_VERTICAL_SCROLL_DECELERATE = new CubicBezierEasing(0,0,0.25f,1);
    }
}
