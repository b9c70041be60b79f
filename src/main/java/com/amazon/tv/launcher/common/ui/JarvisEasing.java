/*
 * Holds shared Compose easing curves as constants. Each CubicBezierEasing takes two control points
 * (x1, y1, x2, y2) of a curve from (0,0) to (1,1) that maps elapsed time fraction to progress. The
 * singleton INSTANCE exposes some of the curves through getters.
 */
package com.amazon.tv.launcher.common.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

public final class JarvisEasing {
    public static final JarvisEasing INSTANCE = new JarvisEasing();
    public static final CubicBezierEasing AUTO_EXPAND_ACCELERATE_DECELERATE = new CubicBezierEasing(0.33f, 0.0f, 0.33f, 1.0f);
    public static final CubicBezierEasing ACCELERATE_DECELERATE = new CubicBezierEasing(0.42f, 0.0f, 0.06f, 0.99f);
    /**
     * The control points (0.6, 0) and (1, 0.4) keep progress near zero early, and the curve is
     * steepest at the end.
     */
    public static final CubicBezierEasing ACCELERATE = new CubicBezierEasing(0.6f, 0.0f, 1.0f, 0.4f);
    public static final CubicBezierEasing DECELERATE = new CubicBezierEasing(0.04f, 0.89f, 0.18f, 0.99f);

    public static final CubicBezierEasing DECELERATE_1 = new CubicBezierEasing(0.0f, 0.6f, 0.4f, 1.0f);
    public static final CubicBezierEasing BORDER_STARTUP_ANIMATION = new CubicBezierEasing(0.6f, 0.0f, 0.99f, 0.95f);
    public static final Easing LINEAR = EasingKt.getLinearEasing();
    /**
     * The first control point (0.17, 0.17) lies on the diagonal, so motion starts at roughly
     * linear speed. The second point (0, 1) then flattens the finish.
     */
    public static final CubicBezierEasing LINEAR_SMOOTH_SCROLLER = new CubicBezierEasing(0.17f, 0.17f, 0.0f, 1.0f);
    /**
     * Android's standard decelerate curve.
     */
    public static final CubicBezierEasing ANDROID_DECELERATE = new CubicBezierEasing(0.0f, 0.0f, 0.4f, 1.0f);
    /**
     * CSS ease-in-out-sine.
     */
    public static final CubicBezierEasing CSS_SINE_IN_OUT = new CubicBezierEasing(0.37f, 0.0f, 0.63f, 1.0f);

    /**
     * Because the constructor is private, INSTANCE is the only object of this class.
     */
    private JarvisEasing() {
    }

    public final CubicBezierEasing getAUTO_EXPAND_ACCELERATE_DECELERATE() {
        return AUTO_EXPAND_ACCELERATE_DECELERATE;
    }

    public final CubicBezierEasing getACCELERATE_DECELERATE() {
        return ACCELERATE_DECELERATE;
    }

    public final CubicBezierEasing getDECELERATE() {
        return DECELERATE;
    }

    public final CubicBezierEasing getDECELERATE_1() {
        return DECELERATE_1;
    }

    public final Easing getLINEAR() {
        return LINEAR;
    }
}
