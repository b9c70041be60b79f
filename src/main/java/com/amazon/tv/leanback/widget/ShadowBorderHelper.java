/*
 * Runs a short click animation on a bordered view, loads a shadow drawable from the given
 * Resources and configures a border paint. playClickAnimation creates a new ClickAnimator for each
 * click. At start, its listener records the view's scale, picks a scale-down by width, moves the
 * pivot to the horizontal center and offsets translation to hold the view still. At the end it
 * undoes both before running the callback. Recorded and derived values live on the helper, so
 * every animator from one instance writes the same fields.
 */
package com.amazon.tv.leanback.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.tv.leanback.R;

public final class ShadowBorderHelper implements IBorderHelper {
    private static final int BORDER_COLOR = Color.argb(0, 255, 255, 255);
    /**
     * Each margin is the larger of its literal and ceil(7.5) = 8, giving 63 bottom, 114 left, 52
     * right and 63 top.
     */
    private static final int BOTTOM_MARGIN = Math.max(63, (int) Math.ceil((double) 7.5f));
    private static final int LEFT_MARGIN = Math.max(114, (int) Math.ceil((double) 7.5f));
    private static final int RIGHT_MARGIN = Math.max(52, (int) Math.ceil((double) 7.5f));
    private static final int TOP_MARGIN = Math.max(63, (int) Math.ceil((double) 7.5f));
    /**
     * Reset at each start to 7.5 (the stroke width) times mTargetScaleDown: 0.75 for views
     * narrower than 500 px, otherwise 0.15.
     */
    private float mBorderClickTranslation = 0.75f;
    private final Paint mBorderPaint = new Paint();
    private final Rect mBorderRect = new Rect();
    private final Drawable mShadowDrawable;
    private final Rect mShadowRect = new Rect();
    private float mStartingScale = 1.0f;
    private float mTargetScaleDown = 0.1f;

    private final class ClickAnimator extends ValueAnimator {
        private Runnable mCallback;
        private float mStartPivotX;
        private View mView = null;

        private final class ShadowBorderAnimatorListener extends AnimatorListenerAdapter {
            private final IBorderedView mBorderedView;

            private ShadowBorderAnimatorListener(IBorderedView view) {
                this.mBorderedView = view;
            }

            ShadowBorderAnimatorListener(IBorderedView view, byte b) {
                this(view);
            }

            public final void onAnimationStart(Animator animator) {
                // Read before the pivot moves, because the translation offset below depends on it.
                ShadowBorderHelper.this.mStartingScale = ClickAnimator.this.mView.getScaleX();
                ShadowBorderHelper.this.mTargetScaleDown = ((float) ClickAnimator.this.mView.getWidth()) < 500.0f ? 0.1f : 0.02f;
                ShadowBorderHelper.this.mBorderClickTranslation = 7.5f * ShadowBorderHelper.this.mTargetScaleDown;
                float width = ((float) ClickAnimator.this.mView.getWidth()) / 2.0f;
                // Saved so onAnimationEnd can restore the original pivot.
                ClickAnimator.this.mStartPivotX = ClickAnimator.this.mView.getPivotX();
                // Example: width 300, pivot 0, scale 1.2 gives center 150, delta 150 and
                // translation 150 × 0.2 = 30, cancelling the 30 px leftward shift the recentered
                // pivot would cause.
                float delta = width - ClickAnimator.this.mStartPivotX;
                ClickAnimator.this.mView.setPivotX(width);
                // Compensate for the pivot move so the scaled view stays in place
                ClickAnimator.this.mView.setTranslationX(delta * (ShadowBorderHelper.this.mStartingScale - 1.0f));
            }

            /**
             * Translation and pivot are restored together so the view returns to its pre-click
             * placement; the callback runs only if non-null.
             */
            public final void onAnimationEnd(Animator animator) {
                ClickAnimator.this.mView.setTranslationX(0.0f);
                ClickAnimator.this.mView.setPivotX(ClickAnimator.this.mStartPivotX);
                ShadowBorderHelper.this.mStartingScale = 1.0f;
                if (ClickAnimator.this.mCallback != null) {
                    ClickAnimator.this.mCallback.run();
                }
                // Listeners are dropped because each ClickAnimator is built for one click and not
                // reused.
                ClickAnimator.this.removeAllUpdateListeners();
                ClickAnimator.this.removeAllListeners();
            }

            /**
             * Only clears listeners; pivot and translation are not reset in this handler.
             */
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                ClickAnimator.this.removeAllUpdateListeners();
                ClickAnimator.this.removeAllListeners();
            }
        }

        /**
         * The view must be an android View or the cast throws; values fall from 1 to 0 over 250
         * ms, unlike the far-field animator's 350 ms out-and-back run.
         */
        ClickAnimator(IBorderedView view, Runnable runnable) {
            setFloatValues(new float[]{1.0f, 0.0f});
            this.mView = (View) view;
            this.mCallback = runnable;
            setDuration(250);
            addUpdateListener(new AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ((Float) valueAnimator.getAnimatedValue()).floatValue();
                }
            });
            addListener(new ShadowBorderAnimatorListener(view, (byte) 0));
        }
    }

    /**
     * The drawable is loaded with a null theme; the 7.5 stroke width matches the multiplier used
     * for mBorderClickTranslation.
     */
    public ShadowBorderHelper(Resources resources) {
        this.mShadowDrawable = resources.getDrawable(R.drawable.card_right_side_shadow, null);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(7.5f);
        this.mBorderPaint.setColor(BORDER_COLOR);
    }

    /**
     * Plays only when getTag$54cf32c4() returns null; in any other case the callback is not
     * invoked.
     */
    public final void playClickAnimation(IBorderedView view, Runnable runnable) {
        if (view.getTag$54cf32c4() == null) {
            new ClickAnimator(view, runnable).start();
        }
    }
}
