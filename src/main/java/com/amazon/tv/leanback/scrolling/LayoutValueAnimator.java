package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;

/**
 * Animates a transform value between two ends. A run that covers only part of the way from
 * start to end takes that part of the full duration, so a reversal midway runs as long as the
 * way back.
 */
public abstract class LayoutValueAnimator {

    private final float mStartValue;
    private final float mEndValue;
    private final int mDurationMs;
    private final ValueAnimator mAnimator = new ValueAnimator();

    public LayoutValueAnimator(float startValue, float endValue, int durationMs,
                               ValueAnimator.AnimatorUpdateListener updateListener) {
        mStartValue = startValue;
        mEndValue = endValue;
        mDurationMs = durationMs;
        mAnimator.addUpdateListener(updateListener);
    }

    /**
     * Whether animate may run now; always, unless a subclass says otherwise.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    public void animate(float from, float to) {
        if (!shouldAnimate()) {
            return;
        }
        mAnimator.cancel();
        float range = Math.abs(mEndValue - mStartValue);
        float part = range == 0 ? 1 : Math.min(1, Math.abs(to - from) / range);
        mAnimator.setFloatValues(from, to);
        mAnimator.setDuration((long) (mDurationMs * part));
        mAnimator.start();
    }
}
