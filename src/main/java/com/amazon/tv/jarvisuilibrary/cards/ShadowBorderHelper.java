/*
 * Draws a gradient stroke border and a shadow drawable around a card view, and runs the animations
 * that feed that drawing. drawBorder takes an alpha and a click level from the caller; when the
 * click level is nonzero it also rescales and shifts the view itself. The click press and release
 * animators write the click level back through setClickLevel, and the cyclical animators advance
 * the static sDegree that rotates the gradient. Running animators are kept as view tags, which is
 * how the create, cancel and running checks find them. A finished press starts a per-frame redraw
 * loop that ends when a release starts or the view leaves its window. mStartingScale, mStartPivotX
 * and the scale-down amounts belong to the helper instance, so they are shared by every view that
 * uses it.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.util.DeviceInfoUtil;

public class ShadowBorderHelper implements IBorderHelper {

    private static final int BORDER_COLOR = Color.argb(0, 255, 255, 255);
    protected boolean tileIsPressed = false;
    protected Choreographer.FrameCallback frameCallback;

    /**
     * Each Math.max yields its first argument, since ceil(7.5) is 8, so the clip margins are 114,
     * 63, 63 and 52 pixels.
     */
    private static final int LEFT_MARGIN = Math.max(114, (int)Math.ceil(7.5));
    private static final int TOP_MARGIN = Math.max(63, (int)Math.ceil(7.5));
    private static final int BOTTOM_MARGIN = Math.max(63, (int)Math.ceil(7.5));
    private static final int RIGHT_MARGIN = Math.max(52, (int)Math.ceil(7.5));

    /**
     * The stroke paint's alpha and shader are set again on every drawBorder call, so no state from
     * an earlier view carries over.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mShadowDrawable;
    private final Rect mShadowRect = new Rect();
    private final Rect mBorderRect = new Rect();

    /**
     * Size of the last gradient built, compared on each draw so the shader is only rebuilt when
     * the border size changes.
     */
    private float mLastHeight;
    private float mLastWidth;
    /**
     * View scale captured when a press starts; the press shrinks relative to it, and the release
     * puts the view back to it.
     */
    private float mStartingScale = 1f;
    /**
     * Fraction of the starting scale removed at full click level; each press start sets it to 0.03
     * for views at least 500 px wide and 0.06 otherwise.
     */
    private float mTargetScaleDown = 0.06F;
    /**
     * Pixels the border rect is pulled inward at full click level, 7.5 times the scale-down, so
     * 0.45 by default.
     */
    private float mBorderClickTranslation = 0.06F * 7.5F;
    /**
     * Pivot X the view had before the press; the release end restores it.
     */
    private float mStartPivotX;

    private LinearGradient mBorderShader;

    private final Matrix mTransformationMatrix = new Matrix();

    /**
     * Gradient rotation in degrees, shared by every helper instance and view, and written by the
     * cyclical animators' update listeners.
     */
    private static float sDegree = 0;

    /**
     * The view whose pressed draw loop is active; stopPressedDrawLoop ignores calls for any other
     * view.
     */
    private IBorderedView pressedView;

    /**
     * The shadow drawable is loaded once here and reused for every draw; the stroke width comes
     * from the border_width dimension.
     */
    ShadowBorderHelper(Application application) {

        Resources resources = application.getResources();
        mShadowDrawable = resources.getDrawable(R.drawable.card_shadow, null);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(resources.getDimension(R.dimen.border_width));
    }

    @Override
    public void drawBorder(float borderAlpha, float clickLevel, View view, Canvas canvas) {
        final int measuredHeight = view.getMeasuredHeight();
        final int measuredWidth = view.getMeasuredWidth();

        int borderActualAlpha = Math.round(0.15f * 255f * borderAlpha);
        final int shadowActualAlpha = Math.round(255f * borderAlpha);

        float scaleFactor = 0.0f;

        final Resources resources = view.getResources();
        float borderThickness = resources.getDimension(R.dimen.border_width);
        // Half the stroke width: the rect is pushed out by this much on each side, so the stroke's
        // inner edge lies on the view bounds.
        borderThickness *= 0.50f;

        // While clicked, this draw call itself changes the view's pivot, translation and scale.
        if (clickLevel != 0.0f) {
            float imageWidth = view.getWidth();
            float centerImage = imageWidth / 2.0f;
            float moveAmount = 0.0f;
            // If the view's scale has risen above the recorded starting scale since the press
            // began, that scale and the current pivot become the new baseline and the current
            // translation is kept; otherwise the shift is recomputed from the recorded scale.
            if (view.getScaleX() > mStartingScale) {
                mStartingScale = view.getScaleX();
                // Moving the pivot to the centre is offset by this shift. Example: width 200 and
                // scale 1.1 give centre 100 and a shift of 10 px.
                moveAmount = (mStartingScale - 1f) * centerImage;
                mStartPivotX = view.getPivotX();
                view.setPivotX(centerImage);
                moveAmount += view.getTranslationX();
            } else {
                view.setPivotX(centerImage);
                moveAmount += (mStartingScale - 1f) * centerImage;
            }

            view.setTranslationX(moveAmount);

            // Example: starting scale 1.1, scale-down 0.06 and clickLevel 0.5 give 1.1 * 0.97 =
            // 1.067.
            float scale = mStartingScale * (1f - mTargetScaleDown * clickLevel);
            // Inward inset of the border at this click level, for example 0.45 * 0.5 = 0.225 px.
            scaleFactor = mBorderClickTranslation * clickLevel;
            float increaseAlpha = 0.85f * 255f * clickLevel;
            borderActualAlpha += Math.round(increaseAlpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        // The stroke is drawn with borderActualAlpha, which also decides whether the border is
        // drawn at all.
        mBorderPaint.setAlpha(borderActualAlpha);

        // Widens the clip to the border bounds so the border and shadow can be drawn outside the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (shadowActualAlpha >= 1 || borderActualAlpha >= 1)) {
            // The clip reaches 114 px left, 63 up, 52 right and 63 down of the view, and
            // Region.Op.REPLACE drops the clip inherited from the parent.
            mBorderRect.set(-LEFT_MARGIN,
                    -TOP_MARGIN,
                    measuredWidth + RIGHT_MARGIN,
                    measuredHeight + BOTTOM_MARGIN);
            canvas.clipRect(mBorderRect, Region.Op.REPLACE);
        }

        // The border is skipped entirely when its alpha rounds below 1.
        if (borderActualAlpha >= 1) {

            // Three stops, start, end and start again, so the gradient returns to its first colour
            // at the far end.
            int[] colors = new int [3];
            colors[0] = resources.getColor(R.color.border_start_color);
            colors[1] = resources.getColor(R.color.border_end_color);
            colors[2] = colors[0];

            // Rotating about the view centre by sDegree turns the gradient as the cyclical
            // animators advance the angle; the centre uses integer division.
            mTransformationMatrix.setRotate(sDegree, (measuredWidth/2), (measuredHeight/2));
            float actualWidth = measuredWidth+borderThickness;
            float actualHeight = measuredHeight+borderThickness;

            // Scale the transformation matrix to accommodate the new width/height of the border
            float scaleRatioWidth = (actualWidth + scaleFactor)/actualWidth;
            float scaleRatioHeight = (actualHeight + scaleFactor)/actualHeight;
            // Stretches the rotated gradient to the inset border. Example: actual width 200 and
            // scaleFactor 0.45 give a ratio of 1.00225.
            mTransformationMatrix.postScale(scaleRatioWidth, scaleRatioHeight);

            // The gradient runs from the bottom-right corner to the top-left. It is only created
            // on first use or when the size changes; otherwise the cached shader is reused with a
            // new local matrix.
            if (mBorderShader == null || actualWidth != mLastWidth || actualHeight != mLastHeight) {
                mBorderShader = new LinearGradient(
                        actualWidth - scaleFactor,
                        actualHeight - scaleFactor,
                        -borderThickness + scaleFactor,
                        -borderThickness + scaleFactor,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);
            }
            mLastWidth = actualWidth;
            mLastHeight = actualHeight;

            // The local matrix is applied on every draw, so the rotation follows the current
            // sDegree even when the shader is cached.
            mBorderShader.setLocalMatrix(mTransformationMatrix);
            mBorderPaint.setShader(mBorderShader);

            float radius = resources.getDimension(R.dimen.image_border_corner_radius);

            // Draw the border around the layout
            canvas.drawRoundRect(-borderThickness + scaleFactor,
                    -borderThickness + scaleFactor,
                    actualWidth - scaleFactor,
                    actualHeight - scaleFactor,
                    radius,
                    radius,
                    mBorderPaint);
        }

        // The shadow is drawn after the border and is skipped when its alpha rounds below 1.
        if (shadowActualAlpha >= 1) {

            int leftShadow, rightShadow, topShadow, bottomShadow;
            // FrameLayout views use the frame_shadow offsets and other views the shadow offsets;
            // the int casts drop fractional pixels.
            if (view instanceof FrameLayout) {
                leftShadow = (int) resources.getDimension(R.dimen.frame_shadow_left_offset);
                rightShadow = (int) resources.getDimension(R.dimen.frame_shadow_right_offset);
                topShadow = (int) resources.getDimension(R.dimen.frame_shadow_top_offset);
                bottomShadow = (int) resources.getDimension(R.dimen.frame_shadow_bottom_offset);
            } else {
                leftShadow = (int) resources.getDimension(R.dimen.shadow_left_offset);
                rightShadow = (int) resources.getDimension(R.dimen.shadow_right_offset);
                topShadow = (int) resources.getDimension(R.dimen.shadow_top_offset);
                bottomShadow = (int) resources.getDimension(R.dimen.shadow_bottom_offset);
            }

            // Draw the shadow drawable around the view
            mShadowRect.set(-leftShadow,
                    -topShadow,
                    measuredWidth + rightShadow,
                    measuredHeight + bottomShadow);
            mShadowDrawable.setAlpha(shadowActualAlpha);
            mShadowDrawable.setBounds(mShadowRect);
            mShadowDrawable.draw(canvas);
        }
    }

    @Override
    public void playClickPressAnimation(IBorderedView mView) {
        final ValueAnimator valueAnimator = createClickPressAnimation(mView);
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    public void playClickReleaseAnimation(IBorderedView mView, Runnable endAction) {
        final ValueAnimator valueAnimator = createClickReleaseAnimation(mView, endAction);
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * Returns null while any click animator is tagged on the view, or when the click level is
     * already within 0.01 of 1. Otherwise it returns a new, unstarted ClickAnimatorScaleDown
     * registered under the press tag; that animator's listener clears the tag on end or cancel.
     */
    public ValueAnimator createClickPressAnimation(IBorderedView mView) {
        // Do nothing if a click press or click release animation is running.
        if (mView.getTag(R.id.border_click_press_animator) != null ||
                mView.getTag(R.id.border_click_release_animator) != null) {
            return null;
        }

        // Do nothing if the click level matches the click press target amount
        if (Math.abs(mView.getClickLevel() - 1f) < 0.01f) {
            return null;
        }

        // Start click-press animation
        ClickAnimatorScaleDown clickAnimator = new ClickAnimatorScaleDown(mView);
        mView.setTag(R.id.border_click_press_animator, clickAnimator);
        return clickAnimator;
    }

    /**
     * endAction runs first, before any check, so it runs even when null is returned and before the
     * release plays. A running press does not block the release; only a tagged release or a click
     * level within 0.01 of 0 does.
     */
    public ValueAnimator createClickReleaseAnimation(IBorderedView mView, Runnable endAction) {
        // Trigger end action immediately if defined
        if (endAction != null) {
            endAction.run();
        }

        // Do nothing if a click release animation is running.
        if (mView.getTag(R.id.border_click_release_animator) != null) {
            return null;
        }

        // Do nothing if the click level matches the click release target amount
        if (Math.abs(mView.getClickLevel()) < 0.01f) {
            return null;
        }

        // Start click-release animation
        ClickAnimatorScaleUp clickAnimator = new ClickAnimatorScaleUp(mView);
        mView.setTag(R.id.border_click_release_animator, clickAnimator);
        return clickAnimator;
    }

    /**
     * The press runs in the returned set and starts the release when it ends. A view already
     * pressed gets only the release.
     */
    @Override
    public AnimatorSet createClickAnimation(final IBorderedView mView, final Runnable endAction) {
        final ValueAnimator pressAnimator = createClickPressAnimation(mView);
        final ValueAnimator animator;
        if (pressAnimator != null) {
            pressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The release follows the press; the press's own end listener also starts the
                    // pressed draw loop, and the release's start stops it on the next frame.
                    playClickReleaseAnimation(mView, endAction);
                }
            });
            animator = pressAnimator;
        } else {
            animator = createClickReleaseAnimation(mView, endAction);
        }
        // Null when neither a press nor a release was needed.
        if (animator == null) {
            return null;
        }
        // The set is returned unstarted; the caller decides when to play it.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        return animatorSet;
    }

    @Override
    public void cancelClickAnimation(IBorderedView mView) {
        // Each cancel fires that animator's cancel listener, which clears its tag; a cancelled
        // release also resets the view's scale, pivot and click level.
        cancelClickPressAnimation(mView);
        cancelClickReleaseAnimator(mView);
    }

    private void cancelClickPressAnimation(IBorderedView mView) {
        ValueAnimator clickPressAnimator = (ValueAnimator)mView.getTag(R.id.border_click_press_animator);
        if (clickPressAnimator != null) {
            if (clickPressAnimator instanceof ClickAnimatorScaleDown) {
                ((ClickAnimatorScaleDown)clickPressAnimator).cancel();
            }
        }
    }

    private void cancelClickReleaseAnimator(IBorderedView mView) {
        ValueAnimator clickReleaseAnimator = (ValueAnimator) mView.getTag(R.id.border_click_release_animator);
        if (clickReleaseAnimator != null) {
            if (clickReleaseAnimator instanceof ClickAnimatorScaleUp) {
                ((ClickAnimatorScaleUp)clickReleaseAnimator).cancel();
            }
        }
    }

    @Override
    public void startBorderAnimation(IBorderedView mView) {
        if (!isBorderAnimationRunning(mView)) {
            playCyclicalAnimation(mView);
        }
    }

    @Override
    public void stopBorderAnimation(IBorderedView mView) {
        // Cancels the set and both animators; a view with no rotation running is left as it is.
        cancelCyclicalAnimation(mView);
    }

    /**
     * Cancels the cyclical animation instances.
     * @param mView The view holding the animator instance.
     */
    private static void cancelCyclicalAnimation(IBorderedView mView) {
        // A null view is ignored. The set and each animator are cancelled separately, since they
        // are stored under separate tags.
        if (mView != null) {
            AnimatorSet animatorSet = (AnimatorSet) mView.getTag(R.id.border_cyclical_animator_set);
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            CyclicalGradientAnimator gradientAnimator = (CyclicalGradientAnimator) mView.getTag(R.id.border_cyclical_animator);
            if (gradientAnimator != null) {
                gradientAnimator.cancel();
            }
            CyclicalGradientAnimatorStartUp gradientAnimatorStartUp = (CyclicalGradientAnimatorStartUp) mView.getTag(R.id.border_cyclical_animator_startup);
            if (gradientAnimatorStartUp != null) {
                gradientAnimatorStartUp.cancel();
            }
        }
    }

    /***
     * Checks if the cyclical animation instance is running.
     * @param mView The view holding the animator instance.
     * @return Returns true if the animation is running, otherwise false.
     */
    private static boolean isBorderAnimationRunning(IBorderedView mView) {
        // True when either the main or the startup animator reports running.
        boolean isRunning = false;
        if (mView != null) {
            CyclicalGradientAnimator gradientAnimator = (CyclicalGradientAnimator) mView.getTag(R.id.border_cyclical_animator);
            if (gradientAnimator != null) {
                isRunning = gradientAnimator.isRunning();
            }
            CyclicalGradientAnimatorStartUp gradientAnimatorStartUp = (CyclicalGradientAnimatorStartUp) mView.getTag(R.id.border_cyclical_animator_startup);
            if (gradientAnimatorStartUp != null) {
                isRunning = isRunning || gradientAnimatorStartUp.isRunning();
            }
        }
        return isRunning;
    }

    /**
     * Starts the cyclical animation for the provided view instance.
     * @param mView Animation will take place on this view.
     */
    private static void playCyclicalAnimation(IBorderedView mView) {
        // Each call builds a new set, but the two animators are reused from the view's tags once
        // created.
        if (mView != null) {
            AnimatorSet animatorSet = new AnimatorSet();

            CyclicalGradientAnimator gradientAnimator = (CyclicalGradientAnimator)mView.getTag(R.id.border_cyclical_animator);
            CyclicalGradientAnimatorStartUp gradientAnimatorStartUp = (CyclicalGradientAnimatorStartUp)mView.getTag(R.id.border_cyclical_animator_startup);

            // Keep track of the animator set so that it can be stopped or cancelled if needed.
            mView.setTag(R.id.border_cyclical_animator_set, animatorSet);

            // Create and store the animator instances if they have not been created yet.
            if (gradientAnimator == null) {
                gradientAnimator = new CyclicalGradientAnimator(mView);
                mView.setTag(R.id.border_cyclical_animator, gradientAnimator);
            }
            if (gradientAnimatorStartUp == null) {
                gradientAnimatorStartUp = new CyclicalGradientAnimatorStartUp(mView);
                mView.setTag(R.id.border_cyclical_animator_startup, gradientAnimatorStartUp);
            }

            // The startup range is reset on every call so rotation resumes from the current angle.
            // Example: sDegree 100 gives a startup of 100 to 136, and the startup end listener
            // then points the main animator at 136 to 496.
            float nextStartOffset = sDegree + 36;

            gradientAnimatorStartUp.setFloatValues(sDegree, nextStartOffset);

            // Play the startup animation followed by the main animation
            animatorSet.playSequentially(gradientAnimatorStartUp, gradientAnimator);
            // The tags hold the set and both animators, so stopBorderAnimation can cancel them.
            animatorSet.start();
        }
    }

    /**
     * Only real Views get the loop. While tileIsPressed is set, the view is invalidated and the
     * callback reposted each frame. After it clears, the next frame plays the release if the click
     * level is still nonzero. The frameCallback field is replaced on each call.
     */
    private void startPressedDrawLoop(IBorderedView view) {
        if (!(view instanceof View)) {
            return;
        }
        pressedView = view;
        tileIsPressed = true;
        frameCallback = new Choreographer.FrameCallback() {

            @Override
            public void doFrame(long frameTimeNanos) {
                // A detached view stops the loop; stopPressedDrawLoop clears the state only if
                // this view is still the pressed one.
                if (!((View) view).isAttachedToWindow()) {
                    stopPressedDrawLoop(view);
                    return;
                }
                if (tileIsPressed) {
                    ((View) view).invalidate();
                    // Reposting is what keeps the loop alive; without it only one extra frame
                    // would be drawn.
                    Choreographer.getInstance().postFrameCallback(this);
                } else {
                    // The press has ended; release the click if it is still applied.
                    if (view.getClickLevel() != 0)
                        playClickReleaseAnimation(view, null);
                }
            }
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    public void stopPressedDrawLoop(IBorderedView view) {
        // A stale loop for another view cannot end the current view's press.
        if (view != pressedView)
            return;
        // The running callback sees false on its next frame and stops reposting.
        tileIsPressed = false;
        pressedView = null;
        frameCallback = null;
    }

    /**
     * Animates the click level from its current value down to 0 over 266 ms; starting from the
     * current value lets a release continue from a partial press.
     */
    class ClickAnimatorScaleUp extends ValueAnimator {

        private View mView = null;

        ClickAnimatorScaleUp(IBorderedView view) {
            init(view);
        }

        protected void init(IBorderedView view) {
            setFloatValues(view.getClickLevel(), 0f);

            mView = (View)view;
            // The release is four times the 66 ms press, so the card springs back more slowly than
            // it sinks.
            setDuration(266); // 266 ms
            setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR_SMOOTH_SCROLLER));
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    ((IBorderedView) mView).setClickLevel(value);
                }
            });

            // The listener clears the release tag on end or cancel, which lets a new release be
            // created.
            addListener(new ShadowBorderAnimatorListener(view));
        }

        private final class ShadowBorderAnimatorListener extends AnimatorListenerAdapter {
            private final IBorderedView mBorderedView;

            private ShadowBorderAnimatorListener(IBorderedView boundedView) {
                this.mBorderedView = boundedView;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mBorderedView.setTag(R.id.border_click_release_animator, null);
                removeAllUpdateListeners();
                removeAllListeners();
                mView.setScaleX(mStartingScale);
                mView.setScaleY(mStartingScale);
                mView.setTranslationX(0f);
                mView.setPivotX(0f);
                ((IBorderedView) mView).setClickLevel(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBorderedView.setTag(R.id.border_click_release_animator, null);
                removeAllUpdateListeners();
                removeAllListeners();
                mView.setScaleX(mStartingScale);
                mView.setScaleY(mStartingScale);
                mView.setTranslationX(0f);
                mView.setPivotX(mStartPivotX);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // On the next frame, cancel any pending click press and stop the pressed draw loop.
                final Choreographer.FrameCallback animationFrameCallBack = (frameTimeNanos) -> {
                    // This runs on the next frame, so the press animator and draw loop are cleared
                    // after the release has begun rather than during its start.
                    cancelClickPressAnimation(mBorderedView);
                    stopPressedDrawLoop(mBorderedView);
                };
                Choreographer.getInstance().postFrameCallback(animationFrameCallBack);
            }
        }
    }

    /**
     * Animates the click level linearly from 0 to 1 over 66 ms.
     */
    class ClickAnimatorScaleDown extends ValueAnimator {

        private View mView = null;

        ClickAnimatorScaleDown(IBorderedView view) {
            init(view);
        }

        protected void init(IBorderedView view) {
            setFloatValues(0f, 1f);

            mView = (View)view;
            setDuration(66); // 66 ms
            setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    ((IBorderedView) mView).setClickLevel(value);
                }
            });

            addListener(new ShadowBorderAnimatorListener(view));
        }

        private final class ShadowBorderAnimatorListener extends AnimatorListenerAdapter {
            private final IBorderedView mBorderedView;

            private ShadowBorderAnimatorListener(IBorderedView boundedView) {
                this.mBorderedView = boundedView;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mBorderedView.setTag(R.id.border_click_press_animator, null);
                removeAllUpdateListeners();
                removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBorderedView.setTag(R.id.border_click_press_animator, null);
                removeAllUpdateListeners();
                removeAllListeners();
                startPressedDrawLoop(mBorderedView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                getOuterHelper().mStartingScale = mView.getScaleX();
                getOuterHelper().mTargetScaleDown = mView.getWidth() >= 500 ? 0.03f : 0.06f;
                // Writes the enclosing helper's fields, as the lines above do through
                // getOuterHelper.
                mBorderClickTranslation = mTargetScaleDown * 7.5f;
                float centerImage = mView.getWidth() / 2.0f;
                getOuterHelper().mStartPivotX = mView.getPivotX();
                float moveAmount = centerImage - mStartPivotX;
                mView.setPivotX(centerImage);
                moveAmount = (mStartingScale - 1f) * moveAmount;
                mView.setTranslationX(moveAmount);
            }
        }

        /**
         * Lets the nested listener write the enclosing helper's fields.
         */
        final ShadowBorderHelper getOuterHelper() {
            return ShadowBorderHelper.this;
        }
    }

    /***
     * Rotates the border gradient continuously.
     */
    static class CyclicalGradientAnimator extends ValueAnimator {
        private View mView;

        CyclicalGradientAnimator(IBorderedView view) {
            init(view);
        }

        private void init(final IBorderedView view) {
            // Starting range from sDegree + 36 through one full turn; the startup animator's end
            // listener replaces it with a range from the angle it stopped at.
            float nextStartOffset = sDegree + 36;
            setFloatValues(nextStartOffset,
                    nextStartOffset + 360);

            this.mView = (View) view;
            setDuration(6000);
            // On TANK devices the turn repeats 4 times, five 6 s turns and 30 s in all; elsewhere
            // it repeats forever.
            if (DeviceInfoUtil.getInstance().getDeviceType() == DeviceInfoUtil.DeviceType.TANK) {
                setRepeatCount(4);
            } else {
                setRepeatCount(ValueAnimator.INFINITE);
            }
            setInterpolator(new LinearInterpolator());
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The static angle changes for every view, but only this view is invalidated.
                    sDegree = (float) animation.getAnimatedValue();
                    mView.invalidate();
                }
            });
        }
    }

    /***
     * Rotates the border gradient at startup.
     */
    static class CyclicalGradientAnimatorStartUp extends ValueAnimator {
        private View mView;

        CyclicalGradientAnimatorStartUp(IBorderedView view) {
            init(view);
        }

        private void init(final IBorderedView view) {
            // A 36-degree turn from the current angle; playCyclicalAnimation resets this range
            // before every run.
            float nextStartOffset = sDegree + 36;

            setFloatValues(sDegree,
                    nextStartOffset);

            this.mView = (View) view;
            setDuration(1000); // 1 s
            setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.BORDER_STARTUP_ANIMATION));
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sDegree = (float) animation.getAnimatedValue();
                    mView.invalidate();
                }
            });

            addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The main animator is retargeted to a full turn from where the startup
                    // stopped, so the angle does not jump between them.
                    CyclicalGradientAnimator cyclicalGradientAnimator =
                            (CyclicalGradientAnimator) view.getTag(R.id.border_cyclical_animator);
                    if (cyclicalGradientAnimator != null) {
                        float nextStartOffset = sDegree + 360;
                        cyclicalGradientAnimator.setFloatValues(sDegree,
                                nextStartOffset);

                        view.setTag(R.id.border_cyclical_animator, cyclicalGradientAnimator);
                    }
                }
            });
        }
    }
}
