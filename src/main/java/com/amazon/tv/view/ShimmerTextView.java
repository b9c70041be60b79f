/*
 * Draws text through a radial gradient that slides across it in a loop. Each non-empty setText
 * builds the gradient and an animation in createAndStartShimmerAnimation; startAnimation puts the
 * gradient on the paint, then onDraw shifts it by the animation's value and redraws.
 * clearAnimation removes both.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.animation.Animation;
import com.amazon.tv.animation.Coast;
import com.amazon.tv.uilibrary.R;

/**
 * Shows a greyish text that is animated with a shiny spotlight that moves over the text.
 */

public class ShimmerTextView extends TextView {
    private static final String TAG = ShimmerTextView.class.getSimpleName();
    /**
     * Shared by all instances and set once, from the first constructor's screen width in pixels;
     * it scales every duration.
     */
    private static float sMaxTextLength = 0.0f;

    private final Matrix mTextMatrix = new Matrix();

    private Animation mAnimation;
    private Shader mShader;
    private int mDimColor;
    /**
     * When false the shader is built but not installed, so nothing moves until startAnimation is
     * called.
     */
    private boolean mStartAnimation = true;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerTextView);
        mDimColor = a != null ? a.getColor(R.styleable.ShimmerTextView_shimmerColor, context.getResources().getColor(R.color.text_shimmer_dim_color)) : context.getResources().getColor(R.color.text_shimmer_dim_color);
        mStartAnimation = a == null || a.getBoolean(R.styleable.ShimmerTextView_startAnimating, true);

        // Re-applied once mDimColor and mStartAnimation are set, so the shimmer is built with
        // them.
        setText(getText());

        if (sMaxTextLength == 0.0f) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            sMaxTextLength = metrics.widthPixels;
        }

        a.recycle();
    }

    private void clearShimmerAnimation() {
        if (mAnimation != null) {
            mAnimation.release();
            mAnimation = null;
        }
        getPaint().setShader(null);
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        clearShimmerAnimation();
    }

    public void createAndStartShimmerAnimation() {
        try {
            CharSequence text = getText();
            Rect bounds = new Rect();
            getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);

            float textWidth = bounds.width();
            if (textWidth <= 0) {
                Log.e(TAG, String.format("Bounds of non-empty text was %s. Skipping shimmer.", textWidth));
                return;
            }

            int[] textColors = new int[]{mDimColor, getCurrentTextColor()};
            // Radius is 40% of the text width, centered at the left edge; mDimColor at the center
            // blends to the text color at the radius and clamps beyond.
            float gradientSize = textWidth * 0.4f;
            mShader = new RadialGradient(0, bounds.height(), gradientSize, textColors, null, Shader.TileMode.CLAMP);
            float startX = -gradientSize;
            float endX = textWidth + gradientSize;

            // 3 seconds is the base duration; a longer travel distance, relative to the
            // screen width, adds up to 8 more seconds.
            float duration = 3f;
            if (sMaxTextLength > 0) {
                // Example: 500 px text gives a 200 px radius and 900 px travel from -200 to 700;
                // on a 1920 px screen this is 3 + 900 / 1920 * 8 = 6.75, and percentageElapsed is
                // about 133.3.
                duration = 3f + (endX - startX) / sMaxTextLength * 8f;
            }
            float percentageElapsed = (endX - startX) / duration;

            clearShimmerAnimation();
            mAnimation = Coast.coast(duration, percentageElapsed, startX, true);
            if (mStartAnimation) {
                startAnimation();
            }
        } catch (Throwable t) {
            // Failures go to UnhandledException.onException instead of leaving setText.
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimation != null && getPaint().getShader() != null) {
            getPaint().getShader().getLocalMatrix(mTextMatrix);
            // setTranslate replaces whatever getLocalMatrix copied, so only the horizontal offset
            // is applied.
            mTextMatrix.setTranslate(mAnimation.update(), 0);
            getPaint().getShader().setLocalMatrix(mTextMatrix);
            if (mAnimation.isComplete()) {
                // Resetting on completion loops the sweep; invalidate keeps frames coming while
                // animation and shader exist.
                mAnimation.reset();
            }
            invalidate();
        }
        super.onDraw(canvas);
    }

    public void setDimColor(int dimColor) {
        // Used at the next rebuild, which the next non-empty setText triggers.
        mDimColor = dimColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (text == null) {
            return;
        }
        if (text.length() > 0) {
            createAndStartShimmerAnimation();
        }
    }

    public void startAnimation() {
        if (mShader != null) {
            getPaint().setShader(mShader);
        }
        if (mAnimation != null) {
            mAnimation.reset();
        }
        invalidate();
    }
}
