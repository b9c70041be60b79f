/*
 * Runs a short click animation on a bordered view and calls a callback when it finishes.
 * playClickAnimation creates a new ClickAnimator for each click. At start, its listener records
 * the view's scale, picks a scale-down by width, moves the pivot to the horizontal center and
 * offsets translation to hold the view still. At the end it undoes both before running the
 * callback. The recorded and derived values sit on the helper, so every animator from one helper
 * instance writes the same fields.
 */
package com.amazon.tv.leanback.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class FarFieldBorderHelper implements IBorderHelper {
    private static final int BORDER_COLOR = Color.argb(0, 206, 206, 206);
    /**
     * Reset at each animation start to 12 (the stroke width) times mTargetScaleDown: 1.2 for views
     * narrower than 500 px, otherwise 0.24.
     */
    private float mBorderClickTranslation = 1.2f;
    private final Paint mBorderPaint = new Paint();
    private final Rect mBorderRect = new Rect();
    private float mStartingScale = 1.0f;
    private float mTargetScaleDown = 0.1f;

    private final class ClickAnimator extends ValueAnimator {
        private Runnable mCallback;
        private float mStartPivotX;
        private View mView = null;

        private final class FarFieldAnimatorListener extends AnimatorListenerAdapter {
            private final IBorderedView mBorderedView;

            private FarFieldAnimatorListener(IBorderedView view) {
                this.mBorderedView = view;
            }

            FarFieldAnimatorListener(IBorderedView view, byte b) {
                this(view);
            }

            public final void onAnimationStart(Animator animator) {
                // Read before the pivot moves, because the translation offset below is computed
                // from this scale.
                FarFieldBorderHelper.this.mStartingScale = ClickAnimator.this.mView.getScaleX();
                FarFieldBorderHelper.this.mTargetScaleDown = ((float) ClickAnimator.this.mView.getWidth()) < 500.0f ? 0.1f : 0.02f;
                FarFieldBorderHelper.this.mBorderClickTranslation = 12.0f * FarFieldBorderHelper.this.mTargetScaleDown;
                float width = ((float) ClickAnimator.this.mView.getWidth()) / 2.0f;
                // Saved so onAnimationEnd can put the pivot back.
                ClickAnimator.this.mStartPivotX = ClickAnimator.this.mView.getPivotX();
                // Example: width 400, pivot 0, scale 1.1 gives center 200, delta 200 and
                // translation 200 × 0.1 = 20, which cancels the 20 px leftward shift of the left
                // edge caused by the new pivot; at scale 1 the offset is 0.
                float delta = width - ClickAnimator.this.mStartPivotX;
                ClickAnimator.this.mView.setPivotX(width);
                // Compensate for the pivot move so the scaled view stays in place
                ClickAnimator.this.mView.setTranslationX(delta * (FarFieldBorderHelper.this.mStartingScale - 1.0f));
            }

            /**
             * Clears the offset and restores the saved pivot together, since leaving only one of
             * them changed would shift a scaled view; then resets the recorded scale and runs the
             * callback only if one was given.
             */
            public final void onAnimationEnd(Animator animator) {
                ClickAnimator.this.mView.setTranslationX(0.0f);
                ClickAnimator.this.mView.setPivotX(ClickAnimator.this.mStartPivotX);
                FarFieldBorderHelper.this.mStartingScale = 1.0f;
                if (ClickAnimator.this.mCallback != null) {
                    ClickAnimator.this.mCallback.run();
                }
                // Each ClickAnimator serves a single click, so its listeners are dropped once it
                // ends.
                ClickAnimator.this.removeAllUpdateListeners();
                ClickAnimator.this.removeAllListeners();
            }

            /**
             * Clears both listener sets, as onAnimationEnd does, but this handler itself does not
             * restore pivot or translation.
             */
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                ClickAnimator.this.removeAllUpdateListeners();
                ClickAnimator.this.removeAllListeners();
            }
        }

        /**
         * The view must also be an android View, or the cast below throws ClassCastException;
         * values rise from 0 to 1 and fall back to 0 over 350 ms.
         */
        ClickAnimator(IBorderedView view, Runnable runnable) {
            setFloatValues(new float[]{0.0f, 1.0f, 0.0f});
            this.mView = (View) view;
            this.mCallback = runnable;
            setDuration(350);
            addUpdateListener(new AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ((Float) valueAnimator.getAnimatedValue()).floatValue();
                }
            });
            addListener(new FarFieldAnimatorListener(view, (byte) 0));
        }
    }

    /**
     * A 12 px stroke; the same 12 scales mBorderClickTranslation at each animation start.
     */
    FarFieldBorderHelper() {
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(12.0f);
        this.mBorderPaint.setColor(BORDER_COLOR);
    }

    /**
     * Starts only when getTag$54cf32c4() returns null; otherwise nothing plays and the callback is
     * never run.
     */
    public final void playClickAnimation(IBorderedView view, Runnable runnable) {
        if (view.getTag$54cf32c4() == null) {
            new ClickAnimator(view, runnable).start();
        }
    }
}
