/*
 * Renders a single-line, centered text button that swaps between a flat rounded gray background
 * and a top-to-bottom gradient as focus comes and goes. Both background drawables are built once
 * in init and swapped by setHighlight and clearHighlight, which onFocusChanged calls. The button
 * starts in the unfocused look. Focus navigation passes the platform's chosen target through
 * FocusHelper, which returns the view focus actually moves to.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

/**
 * Component for secondary button
 */
public class SecondaryButton extends TextView {
    /**
     * Built once in init and reused on every focus change, so both keep the same corner radius.
     */
    private GradientDrawable mFocusedBackground;
    private GradientDrawable mUnfocusedBackground;

    public SecondaryButton(Context context) {
        super(context);
        init(context);
    }

    public SecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int cornerRadius =
                getResources().getDimensionPixelSize(R.dimen.secondary_button_corner_radius);

        // The gradient runs top to bottom from the start color to gray_100, while the unfocused
        // drawable uses one solid color.
        mFocusedBackground =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                getResources().getColor(R.color.secondary_button_start_color),
                                getResources().getColor(R.color.gray_100),
                        });
        mFocusedBackground.setCornerRadius(cornerRadius);

        mUnfocusedBackground = new GradientDrawable();
        mUnfocusedBackground.setCornerRadius(cornerRadius);
        mUnfocusedBackground.setColor(getResources().getColor(R.color.gray_300));

        setGravity(Gravity.CENTER);

        String emberFontFamily =
                getResources().getString(R.string.amazon_ember_display_medium);
        Typeface emberFont = Typeface.create(emberFontFamily, Typeface.NORMAL);
        setTypeface(emberFont);
        // getDimension has already converted the resource to pixels, so applying it with the pixel
        // unit avoids scaling it a second time.
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.secondary_button_text_size));
        setSingleLine(true);

        // Width wraps the content, height comes from the line height dimension
        setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        getResources()
                                .getDimensionPixelSize(R.dimen.secondary_button_line_height)));

        int paddingLeftRight =
                getResources()
                        .getDimensionPixelSize(R.dimen.secondary_button_padding_left_right);
        int paddingTopBottom =
                getResources()
                        .getDimensionPixelSize(R.dimen.secondary_button_padding_top_bottom);
        // The same value on left and right and on top and bottom keeps the text centered within
        // the fixed-height line.
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        // Applies the resting look at construction, since no background has been set yet.
        clearHighlight();
    }

    /**
     * Public so callers can force the resting look; onFocusChanged also calls it whenever focus is
     * lost.
     */
    public void clearHighlight() {
        setBackground(mUnfocusedBackground);
        setTextColor(getResources().getColor(R.color.gray_200));
    }

    @Override
    public View focusSearch(int direction) {
        // The platform's own choice is computed first and handed to FocusHelper, whose return
        // value is used as the result.
        View nextFocus = super.focusSearch(direction);
        return FocusHelper.focusSearchHonoringOverrides(this, direction, nextFocus);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  @Nullable Rect previouslyFocusedRect) {
        // Super runs first so the framework's focus handling completes before the look is swapped.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setHighlight();
        } else {
            clearHighlight();
        }
    }

    /**
     * Counterpart of clearHighlight: gradient background and gray_500 text.
     */
    public void setHighlight() {
        setBackground(mFocusedBackground);
        setTextColor(getResources().getColor(R.color.gray_500));
    }
}
