/*
 * A text button whose focused look is drawn by hand: onDraw paints a rounded dark rectangle behind
 * the text, but only while mShouldDrawBackground is set. setHighlight and clearHighlight flip that
 * flag and the text colour together and then invalidate, so the next draw shows the new state.
 * init ends with clearHighlight, so a new button starts unfocused. Directional focus moves go
 * through FocusHelper.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

public class PrimaryButton extends TextView {

    private int mCornerRadiusPX;
    private int mFocusedBackgroundColor;
    private int mFocusedTextColor;
    private int mUnfocusedTextColor;
    /**
     * Set only by setHighlight and clearHighlight; onDraw reads it to decide whether to paint the
     * fill.
     */
    private boolean mShouldDrawBackground = false;
    private Paint mBackgroundPaint;

    public PrimaryButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        mCornerRadiusPX = getResources().getDimensionPixelSize(R.dimen.primary_button_corner_radius);
        mFocusedBackgroundColor = getResources().getColor(R.color.darkest_gray);
        mUnfocusedTextColor = getResources().getColor(R.color.gray_200);
        mFocusedTextColor = getResources().getColor(R.color.lightest_gray);

        setGravity(Gravity.CENTER);
        setTypeface(Typeface.create(getResources().getString(R.string.amazon_ember_display_medium), Typeface.NORMAL));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.primary_button_text_size));
        // Height is fixed to the line-height dimen, while width wraps the text plus the left and
        // right padding.
        setLayoutParams(new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().
                getDimensionPixelSize(R.dimen.primary_button_line_height)));
        int paddingLNR = getResources().getDimensionPixelSize(R.dimen.primary_button_padding_left_right);
        int paddingTnB = getResources().getDimensionPixelSize(R.dimen.primary_button_padding_top_bottom);
        setPadding(paddingLNR, paddingTnB, paddingLNR, paddingTnB);

        // Anti-aliasing smooths the rounded corners. The colour never changes after this, so only
        // the flag turns the fill on or off.
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(mFocusedBackgroundColor);

        clearHighlight();
    }

    /**
     * Sets Button to unfocused state
     */
    public void clearHighlight() {
        setTextColor(mUnfocusedTextColor);
        mShouldDrawBackground = false;
        this.invalidate();
    }

    /**
     * Sets Button to focused state
     */
    public void setHighlight() {
        setTextColor(mFocusedTextColor);
        mShouldDrawBackground = true;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShouldDrawBackground) {
            // The measured size includes padding, so the fill spans the whole button and not just
            // the text.
            float width = this.getMeasuredWidth();
            float height = this.getMeasuredHeight();
            canvas.drawRoundRect(0, 0, width, height, mCornerRadiusPX,
                    mCornerRadiusPX, mBackgroundPaint);
        }

        // Called after the fill so the text draws on top of it.
        super.onDraw(canvas);
    }

    /**
     * Override focus search so we can implement the ability to override
     * default focus order.
     *
     * @param direction see {@link View#FOCUS_LEFT} etc
     */
    @Override
    public View focusSearch(int direction) {
        return FocusHelper.focusSearchHonoringOverrides(this, direction, super.focusSearch(direction));
    }
}
