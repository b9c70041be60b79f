package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;

public class BorderedImageView extends ImageView implements IBorderedView {
    private static final float EPSILON = 0.01f;
    private float mLastRenderedSelectionLevel = 0.0f;
    private Runnable mBorderAnimationRunnable;
    private float mSelectionLevel = 0.0f;
    private float mPreSelectionLevel = 0f;
    private float mClickLevel = 0.0f;
    protected IBorderHelper mBorderHelper;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean hasBorderAnimation = false;
    protected int mBorderStyle;



    public BorderedImageView(Context context) {
        super(context);
        init(null, 0, context);
    }

    public BorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    private void init(AttributeSet attrs, int defStyle, Context context) {
        // Style 1 is used when there are no attributes or the attribute is unset.
        int borderStyle = 1;

        if (attrs != null) {
            TypedArray a =
                    getContext().getTheme().obtainStyledAttributes(
                            attrs,
                            R.styleable.lbBorderedImageView,
                            defStyle, 0);
            if (a.hasValue(R.styleable.lbBorderedImageView_jvBorderStyle)) {
                borderStyle =
                        a.getInt(R.styleable.lbBorderedImageView_jvBorderStyle, 1);
            }
            a.recycle();

        }

        setBorderStyle(borderStyle);
        setFocusable(true);
        ViewUtil.roundViewCorner(getContext(), this);
        // Uses the resolved local style, which equals mBorderStyle after setBorderStyle.
        mBorderHelper = BorderHelperProvider.getInstance().get(borderStyle,
                (Application)context.getApplicationContext());
    }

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
            // Draws only while the level is rising or equals the last rendered level within
            // EPSILON. A falling level skips the border.
            if (mSelectionLevel >= mPreSelectionLevel  || Math.abs(mLastRenderedSelectionLevel -
                    mSelectionLevel) < EPSILON) {
                if (getClipToOutline()) {
                    setClipToOutline(false);
                }
                // Draw selected border
                mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, this,
                        canvas);
                mLastRenderedSelectionLevel = mSelectionLevel;
            }
            // Unlike BorderedFrameLayout, clipping is restored as soon as the level starts
            // falling, not only once it reaches zero.
            if (mSelectionLevel < mPreSelectionLevel) {
                setClipToOutline(true);
            }
            // Updated only while selected. After deselection it keeps the last nonzero level until
            // a later selected frame.
            mPreSelectionLevel = mSelectionLevel;
        } else if (!getClipToOutline()) {
            setClipToOutline(true);
        } else if (mClickLevel > EPSILON) {
            mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, this, canvas);
        }
    }

    @Override
    public int getBorderStyle() {
        return mBorderStyle;
    }

    @Override
    public float getClickLevel() {
        return mClickLevel;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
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
    public void setClickLevel(float level) {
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
    public void setSelectionLevel(float level) {
        if (Math.abs(mSelectionLevel - level) > EPSILON) {
            // Invalidates directly, while BorderedFrameLayout posts the invalidation to the next
            // animation frame.
            invalidate();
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
        if (mBorderAnimationRunnable == null) {

            hasBorderAnimation = true;
            mBorderAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mBorderHelper != null && hasFocus()) {
                        mBorderHelper.startBorderAnimation(BorderedImageView.this);
                    }
                }
            };
        }
        // The shared runnable starts the helper animation after 5000 ms if focus is still held.
        mHandler.postDelayed(mBorderAnimationRunnable,
                5000L);
    }
}
