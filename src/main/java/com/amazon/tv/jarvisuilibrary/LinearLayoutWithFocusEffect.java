/*
 * Gives a LinearLayout a focus highlight. Gaining focus scales and raises the view and sets the
 * selection level to 1; losing focus sets it to 0 and cancels border animations. dispatchDraw
 * turns the selection and click levels into a border drawn by an IBorderHelper chosen from the
 * border style attribute, and switches outline clipping off while the border shows.
 * startBorderAnimation posts a delayed task on the main-thread handler, which starts the helper's
 * animation only if the view still has focus; window focus changes pause and resume it.
 */
package com.amazon.tv.jarvisuilibrary;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.amazon.tv.jarvisuilibrary.cards.BorderHelperProvider;
import com.amazon.tv.jarvisuilibrary.cards.IBorderHelper;
import com.amazon.tv.jarvisuilibrary.cards.IBorderedView;

public abstract class LinearLayoutWithFocusEffect extends LinearLayout implements IBorderedView {
    protected IBorderHelper mBorderHelper;
    protected Runnable mBorderAnimationRunnable;
    private int mBorderStyle;
    private float mLastRenderedSelectionLevel = 0;
    private float mPreSelectionLevel = 0;
    private float mSelectionLevel = 0;
    private float mClickLevel = 0;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean hasBorderAnimation = false;

    public LinearLayoutWithFocusEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    /**
     * Reads the border style from the attributes and sets up the matching border helper.
     */
    private void init(AttributeSet attrs, int defStyle, Context context) {
        // Style 1 is used when attrs is null or the attribute is absent.
        int borderStyle = 1;
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.lbBorderedImageView, defStyle, 0);
            if (a.hasValue(R.styleable.lbBorderedImageView_jvBorderStyle)) {
                borderStyle = a.getInt(R.styleable.lbBorderedImageView_jvBorderStyle, 1);
            }
            a.recycle();
        }

        setBorderStyle(borderStyle);
        setFocusable(true);
        ViewUtil.roundViewCorner(getContext(), LinearLayoutWithFocusEffect.this);
        // The helper is chosen once here, so a later setBorderStyle changes only the reported
        // style and not the helper that draws.
        mBorderHelper = BorderHelperProvider.getInstance().get(borderStyle,
                (Application) context.getApplicationContext());
    }

    protected void cleanUpAnimations() {
        if (mBorderAnimationRunnable != null) {
            mHandler.removeCallbacks(mBorderAnimationRunnable);
        }
        if (mBorderHelper != null) {
            mBorderHelper.stopBorderAnimation(LinearLayoutWithFocusEffect.this);
            mBorderHelper.stopPressedDrawLoop(LinearLayoutWithFocusEffect.this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draw plus border
        if (mSelectionLevel > 0.01f) {
            // Clipping is turned off so the border, drawn after the children, is not cut by the
            // rounded outline set up in init.
            setClipToOutline(false);
            // Draws while the level rises or holds. When it falls, e.g. from 1.0 to 0.5 with 1.0
            // last drawn, the frame is skipped because the two levels differ by more than 0.01.
            if (mSelectionLevel >= mPreSelectionLevel || Math.abs(mLastRenderedSelectionLevel - mSelectionLevel) < 0.01f) {
                mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, LinearLayoutWithFocusEffect.this, canvas);
                mLastRenderedSelectionLevel = mSelectionLevel;
            }
        } else {
            // The first frame below the threshold only restores clipping. From the next frame on,
            // a pending click level can draw the border on its own.
            if (!getClipToOutline()) {
                setClipToOutline(true);
            } else if (mClickLevel > 0.01f) {
                mBorderHelper.drawBorder(mSelectionLevel, mClickLevel, LinearLayoutWithFocusEffect.this, canvas);
            }
        }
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

    @Override
    protected void onFocusChanged(boolean gainFocus,
                                  int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewUtil.scaleViewWithElevation(gainFocus, getWidth(), getHeight(),
                LinearLayoutWithFocusEffect.this);
        if (gainFocus) {
            setSelectionLevel(1.0f);
        } else {
            setSelectionLevel(0.0f);
            cleanUpAnimations();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean windowHasFocus) {
        super.onWindowFocusChanged(windowHasFocus);
        if (!hasFocus()) {
            return;
        }
        if (windowHasFocus) {
            if (hasBorderAnimation) {
                startBorderAnimation();
            }
        } else {
            cleanUpAnimations();
        }
    }

    public void setBorderStyle(int borderStyle) {
        mBorderStyle = borderStyle;
    }

    @Override
    public void setClickLevel(float clickLevel) {
        // Only a change larger than 0.01 triggers a redraw, but the new value is stored either
        // way.
        if (Math.abs(mClickLevel - clickLevel) > 0.01f) {
            invalidate();
        }
        mClickLevel = clickLevel;
    }

    @Override
    public void setSelectionLevel(float selectionLevel) {
        // Schedules the redraw for the next animation frame rather than invalidating at once as
        // setClickLevel does.
        if (Math.abs(mSelectionLevel - selectionLevel) > 0.01f) {
            postInvalidateOnAnimation();
        }
        mSelectionLevel = selectionLevel;
    }

    protected void stopBorderAnimation() {
        cleanUpAnimations();
    }

    protected void startBorderAnimation() {
        if (!hasFocus()) {
            return;
        }

        if (mBorderAnimationRunnable == null) {
            // The runnable is built once and reused. Setting this flag lets a regained window
            // focus restart the animation.
            hasBorderAnimation = true;
            mBorderAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mBorderHelper != null && hasFocus()) {
                        mBorderHelper.startBorderAnimation(LinearLayoutWithFocusEffect.this);
                    }
                }
            };
        }
        // Each call posts another run delayed by 5 s, and cleanUpAnimations removes every pending
        // post of this runnable.
        mHandler.postDelayed(mBorderAnimationRunnable, 5000L);
    }
}
