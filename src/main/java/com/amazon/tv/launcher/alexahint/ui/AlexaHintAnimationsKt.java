/*
 * Adapts Android's DecelerateInterpolator into a Compose Easing, using the given float as the
 * deceleration factor.
 */
package com.amazon.tv.launcher.alexahint.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.compose.animation.core.Easing;

public abstract class AlexaHintAnimationsKt {
    static final Easing decelerateEasing(final float $this$decelerateEasing) {
        return new Easing() {
            public final float transform(float it) {
                // A new interpolator is built on every transform call.
                return new DecelerateInterpolator($this$decelerateEasing).getInterpolation(it);
            }
        };
    }
}
