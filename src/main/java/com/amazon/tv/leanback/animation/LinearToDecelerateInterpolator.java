package com.amazon.tv.leanback.animation;

import android.view.animation.BaseInterpolator;

/**
 * This AnimationInterpolator accelerates linearly, then decelerates with a damping effect.
 * The point where the two curve segments meet is represented by {@code accelerateRatio}
 */
public class LinearToDecelerateInterpolator extends BaseInterpolator {
    @Override
    public float getInterpolation(float input) {
        float accelerateRatio = 0.75f;

        // Both segments give about 0.9 at accelerateRatio, so the transition is nearly smooth
        if (input < accelerateRatio) { // LINEAR ACCELERATION
            return input * 1.2f;
        } else { // DAMPING EFFECT ACCELERATION
            // At input 1.0, deceleratePart is about 0.0006, so the output ends at about 1.0.
            float deceleratePart = 1.0f - (input - 0.21f) * 1.265f;
            return 1.0f - deceleratePart * deceleratePart;
        }
    }
}
