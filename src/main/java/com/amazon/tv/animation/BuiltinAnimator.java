package com.amazon.tv.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ready-made view animations shared by the screens.
 */
public final class BuiltinAnimator {

    private BuiltinAnimator() {
    }

    /**
     * Animates the carousel's height to the given one (px) and its Y translation to the given one,
     * both over duration ms.
     */
    public static void scaleCarousel(final View carousel, final int height, final float translationY,
            final long duration) {
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(carousel.getHeight(), height);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final ViewGroup.LayoutParams params = carousel.getLayoutParams();
                if (params != null) {
                    params.height = (Integer) animation.getAnimatedValue();
                    carousel.setLayoutParams(params);
                }
            }
        });
        heightAnimator.setDuration(duration);
        heightAnimator.start();
        carousel.animate().translationY(translationY).setDuration(duration);
    }
}
