/*
 * TextView whose paint gets a new vertical LinearGradient on each draw, running from the current
 * text color at the top padding edge to a bottom color at the bottom padding edge. The bottom
 * color is either set directly or picked from a ColorStateList on each drawable state change. Both
 * paths go through changeBottomColor, which cancels any running fade and then either jumps to the
 * color or fades to it over 200 ms, invalidating on each step.
 */
package com.amazon.tv.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.amazon.tv.uilibrary.R;

/**
 * TextView drawn with a vertical gradient from its text color (top) to a bottom color.
 * Gradient styles: {@link #GRADIENT_NONE} flat text color, {@link #GRADIENT_LINEAR} the gradient,
 * {@link #GRADIENT_STATEFUL} the gradient with the bottom color taken from a state list for the
 * view's current state. A change of bottom color fades over to the new color unless gradient
 * animations are disabled.
 */
public class GradientTextView extends TextView {
    public static final int GRADIENT_NONE = 1;
    public static final int GRADIENT_LINEAR = 2;
    public static final int GRADIENT_STATEFUL = 3;

    private static final long COLOR_FADE_DURATION_MS = 200;

    private int mGradientStyle = GRADIENT_NONE;
    private ColorStateList mBottomColors;
    private int mBottomColor;
    private boolean mDisableGradientAnimations;
    private ValueAnimator mColorAnimator;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Until the bottomColor attribute is read, the bottom color defaults to the text color, so
        // a gradient style without that attribute draws flat.
        mBottomColor = getCurrentTextColor();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientText);
        final int fontId = a.getResourceId(R.styleable.GradientText_font, 0);
        if (fontId != 0) {
            final Typeface typeface = ResourcesCompat.getFont(context, fontId);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        mGradientStyle = a.getInt(R.styleable.GradientText_gradientType, GRADIENT_NONE);
        mBottomColor = a.getColor(R.styleable.GradientText_bottomColor, mBottomColor);
        a.recycle();
    }

    public void setGradientStyle(int style) {
        mGradientStyle = style;
        invalidate();
    }

    public void setDisableGradientAnimations(boolean disable) {
        mDisableGradientAnimations = disable;
    }

    public void setBottomColor(int color) {
        // Clearing the state list stops drawableStateChanged from later replacing a color that was
        // set directly.
        mBottomColors = null;
        changeBottomColor(color);
    }

    public void setBottomColor(ColorStateList colors) {
        mBottomColors = colors;
        changeBottomColor(colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
    }

    private void changeBottomColor(int color) {
        // A running fade is cancelled first, so its updates cannot overwrite the color chosen
        // below.
        if (mColorAnimator != null) {
            mColorAnimator.cancel();
            mColorAnimator = null;
        }
        // Jump straight to the color when animations are disabled, when the view is not attached
        // to a window, or when the color is already current. In the last case no empty fade is
        // started.
        if (mDisableGradientAnimations || !isAttachedToWindow() || color == mBottomColor) {
            mBottomColor = color;
            invalidate();
            return;
        }
        // The fade starts from the current mBottomColor, which may be partway through a cancelled
        // fade, so quick state changes continue from the color already shown.
        mColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), mBottomColor, color);
        mColorAnimator.setDuration(COLOR_FADE_DURATION_MS);
        mColorAnimator.addUpdateListener(animation -> {
            mBottomColor = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        mColorAnimator.start();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mBottomColors != null) {
            changeBottomColor(mBottomColors.getColorForState(getDrawableState(), mBottomColors.getDefaultColor()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradientStyle == GRADIENT_NONE || getHeight() == 0) {
            getPaint().setShader(null);
        } else {
            // The shader is rebuilt on each draw so that it picks up the current text color and
            // height. For example, with height 100 and padding 10 at top and bottom, the top color
            // sits at y 10 and the bottom color at y 90, and CLAMP repeats the edge colors beyond
            // those lines.
            getPaint().setShader(new LinearGradient(0, getPaddingTop(), 0, getHeight() - getPaddingBottom(),
                    getCurrentTextColor(), mBottomColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
