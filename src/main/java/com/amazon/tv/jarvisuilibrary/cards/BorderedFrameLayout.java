package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;

public class BorderedFrameLayout extends FrameLayout implements IBorderedView {
    /**
     * Level changes of 0.01 or less trigger no redraw, and levels at or below 0.01 count as
     * unselected.
     */
    private static final float EPSILON = 0.01f;
    private Runnable mBorderAnimationRunnable;

    protected IBorderHelper mBorderHelper;

    private int mBorderStyle;
    private float mLastRenderedSelectionLevel = 0.0f;
    private float mPreSelectionLevel = 0f;
    private float mSelectionLevel = 0.0f;
    private float mClickLevel = 0.0f;
    /**
     * Bound to the main looper, so the delayed border animation always starts on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the first animation runnable is created. Regaining window focus restarts the
     * animation only after that.
     */
    private boolean hasBorderAnimation = false;


    public BorderedFrameLayout(final Context context) {
        super(context);
        init(null, 0, context);
    }

    public BorderedFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    private void init(final AttributeSet attrs, final int defStyle, final Context context) {

        // Style 1 is used when there are no attributes or the attribute is unset.
        int borderStyle = 1;
        if (attrs != null) {
            TypedArray styledAttributes =
                    getContext().getTheme().obtainStyledAttributes(
                            attrs,
                            R.styleable.lbBorderedImageView,
                            defStyle, 0);
            final int BORDER_STYLE_KEY = R.styleable.lbBorderedImageView_jvBorderStyle;
            borderStyle = styledAttributes.hasValue(BORDER_STYLE_KEY) ?
                    styledAttributes.getInt(BORDER_STYLE_KEY, 1) :
                    1;
            styledAttributes.recycle();
        }
        setBorderStyle(borderStyle);

        setWillNotDraw(false); // enables custom drawing
        setFocusable(true);
        ViewUtil.roundViewCorner(getContext(), this);

        // The helper is chosen after the style is resolved. Subclasses may replace it, as
        // FarFieldBadgedView does.
        mBorderHelper = BorderHelperProvider.getInstance().get(mBorderStyle,
                (Application)context.getApplicationContext());
    }

    /**
     * Removes any pending delayed start as well as stopping running helper loops, so no animation
     * resumes once focus is lost.
     */
    protected void cleanUpAnimations() {
        if (mBorderAnimationRunnable != null) {
            mHandler.removeCallbacks(mBorderAnimationRunnable);
        }
        if (mBorderHelper != null) {
            mBorderHelper.stopBorderAnimation(this);
            mBorderHelper.stopPressedDrawLoop(this);
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas); // draw the children


        // Draw the pressed (as if accepted) border if in accepted state or if going from accepted
        // to non-accepted. If not accepted or transitioning to accepted, draw the new selection.
        if (mSelectionLevel > EPSILON) {
            // While selected, clipping to the outline is turned off so the border is not cut by
            // the rounded outline.
            setClipToOutline(false);
            // Draws only while the level is rising or steady. Falling from 1.0 to 0.6 skips the
            // border, since 0.6 < 1.0 and it differs from the last rendered 1.0 by more than
            // EPSILON.
            if (mSelectionLevel >= mPreSelectionLevel || Math.abs(mLastRenderedSelectionLevel - mSelectionLevel) < EPSILON){
                // Draw selected border
                mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, this,
                        canvas);
                mLastRenderedSelectionLevel = mSelectionLevel;
            }
        } else if (!getClipToOutline()) {
            // The frame that restores clipping draws no border, even if a click level is set.
            setClipToOutline(true);
        } else if (mClickLevel > EPSILON) {
            mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, this, canvas);
        }
        // Updated on every frame, so the rising/falling test always compares against the previous
        // draw.
        mPreSelectionLevel = mSelectionLevel;
    }

    @Override
    public int getBorderStyle() {
        return mBorderStyle;
    }

    @Override
    public float getClickLevel() {
        return mClickLevel;
    }

    protected float getSelectionLevel() {
        return mSelectionLevel;
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction,
                                  final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            cleanUpAnimations();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Window focus changes are ignored unless this view itself holds focus.
        if (!hasFocus()) {
            return;
        }

        if (hasWindowFocus) {
            if (hasBorderAnimation)
                startBorderAnimation();
        } else {
            cleanUpAnimations();
        }
    }

    public void setBorderStyle(final int borderStyle) {
        mBorderStyle = borderStyle;
    }

    /**
     * Set the indicator of the click level. The border will be adjusted accordingly before it is
     * drawn.
     * @param level a value between 0 and 1, where 0 is not selected or unfocused, 1 when it is
     *              accepted (i.e. the border will be a "pressed" version of the selected state).
     */
    @Override
    public void setClickLevel(final float level) {
        // The level is stored even when no redraw is requested, so changes of 0.01 or less show on
        // the next draw.
        if (Math.abs(mClickLevel - level) > EPSILON) {
            invalidate();
        }
        mClickLevel = level;
    }

    /**
     * Set the Selection level. The border will be adjusted accordingly before it is drawn.
     * @param level a value between 0 and 1, where 0 is not selected or unfocused, 1 is selected.
     */
    @Override
    public void setSelectionLevel(final float level) {
        if (Math.abs(mSelectionLevel - level) > EPSILON) {
            postInvalidateOnAnimation(); // optimized invalidation
        }
        mSelectionLevel = level;
    }

    /**
     * Cancels a pending start and stops a running border animation.
     */
    protected void stopBorderAnimation() {
        cleanUpAnimations();
    }

    protected void startBorderAnimation() {
        // Without focus nothing is scheduled and hasBorderAnimation stays unchanged.
        if (!hasFocus()) {
            return;
        }
        // The runnable is created once and reused, so removeCallbacks in cleanUpAnimations can
        // cancel the pending post.
        if (mBorderAnimationRunnable == null) {
            hasBorderAnimation = true;
            mBorderAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mBorderHelper != null && hasFocus()) {
                        mBorderHelper.startBorderAnimation(BorderedFrameLayout.this);
                    }
                }
            };
        }
        // The helper animation starts after 5000 ms. run() checks focus again because it may be
        // lost during the delay.
        mHandler.postDelayed(mBorderAnimationRunnable,
                5000L);
    }

}
