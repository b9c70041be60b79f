/*
 * Holds one shared Compose tween for Float scale animations. It lasts 300 ms, starts with no delay
 * and uses a decelerating easing. A private constructor and INSTANCE make it a singleton, so every
 * reader of getSCALE gets the same spec object.
 */
package com.amazon.tv.launcher.settings.ui;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.TweenSpec;

import com.amazon.tv.launcher.common.ui.JarvisEasing;

final class AnimationSpec {
    public static final AnimationSpec INSTANCE = new AnimationSpec();

    private static final TweenSpec<Float> SCALE = AnimationSpecKt.tween(300, 0, JarvisEasing.INSTANCE.getDECELERATE());

    private AnimationSpec() {
    }

    public final TweenSpec<Float> getSCALE() {
        return SCALE;
    }
}
