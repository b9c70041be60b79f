package com.amazon.tv.view;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

/**
 * The focus shimmer that views share: a soft white band, tilted by an angle, that sweeps again and
 * again across the view it is attached to. One view shows it at a time.
 */
public class FocusedShimmerGradient {
    private static FocusedShimmerGradient sShimmerGradient;

    private final Matrix mMatrix = new Matrix();
    private WeakReference<View> mAttachedView = new WeakReference<>(null);
    private LinearGradient mGradient;
    private ValueAnimator mAnimator;

    public static FocusedShimmerGradient getShimmerGradient() {
        if (sShimmerGradient == null) {
            sShimmerGradient = new FocusedShimmerGradient();
        }
        return sShimmerGradient;
    }

    /**
     * Whether the shimmer is sweeping over a view now.
     */
    public static boolean isEnabled() {
        return sShimmerGradient != null && sShimmerGradient.mAnimator != null;
    }

    public Shader getGradient() {
        return mGradient;
    }

    public View getAttachedView() {
        return mAttachedView.get();
    }

    /**
     * Attaches the shimmer to view (taking it from any other view) and starts its sweep.
     *
     * @param angleDegrees tilt of the band
     * @param glowWidth    width of the band, in pixels
     * @param maxAlpha     alpha (0-255) at the middle of the band
     * @param averageSpeed pixels per second the band travels
     */
    public void setupAndPlayAnimation(final View view, final float angleDegrees, final float glowWidth,
            final float maxAlpha, final float averageSpeed, final int scrollX, final int scrollY) {
        stopAnimation();
        final int glow = Color.argb((int) maxAlpha, 255, 255, 255);
        mGradient = new LinearGradient(0, 0, glowWidth, 0, new int[] {Color.TRANSPARENT, glow, Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP);
        mAttachedView = new WeakReference<>(view);

        // The band starts fully left of the view and leaves past its right edge, tilt included.
        final float tilt = (float) Math.abs(Math.tan(Math.toRadians(angleDegrees))) * view.getHeight();
        final float start = -glowWidth - tilt;
        final float end = view.getWidth() + tilt;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(Math.max(1L, (long) ((end - start) / averageSpeed * 1000f)));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mMatrix.setRotate(angleDegrees);
            mMatrix.postTranslate(scrollX + (Float) animation.getAnimatedValue(), scrollY);
            mGradient.setLocalMatrix(mMatrix);
            final View attached = mAttachedView.get();
            if (attached != null) {
                attached.invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        final View attached = mAttachedView.get();
        mAttachedView = new WeakReference<>(null);
        if (attached != null) {
            attached.invalidate();
        }
    }
}
