/*
 * Draws a drawable inside text so that its vertical center sits midway between the font's ascent
 * and descent lines, rather than on the baseline.
 */
package com.amazon.tv.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class CenterableDrawableSpan extends DynamicDrawableSpan {

    private final Drawable mDrawable;
    /**
     * Reused on every draw call so that font metrics are not allocated each time.
     */
    private final Paint.FontMetricsInt mFontMetrics;

    public CenterableDrawableSpan(final Drawable drawable) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        mDrawable = drawable;
        mFontMetrics = new Paint.FontMetricsInt();
    }

    @Override
    public void draw(final Canvas canvas,
                     final CharSequence text,
                     final int start,
                     final int end,
                     final float x,
                     final int top,
                     final int y,
                     final int bottom,
                     final Paint paint) {
        canvas.save();

        paint.getFontMetricsInt(mFontMetrics);
        // Ascent is negative. With ascent -20, descent 5 and a drawable 10 pixels tall, the offset
        // is 0.5 * (-15 - 10) = -12.5, so the drawable spans y-12.5 to y-2.5 and its center is at
        // y-7.5.
        final float fontHeight = mFontMetrics.ascent + mFontMetrics.descent;
        // The offset uses the drawable's bounds height, so its bounds must be set before the span
        // is drawn.
        final float drawableHeight = mDrawable.getBounds().height();
        final float offset = 0.5f * (fontHeight - drawableHeight);
        canvas.translate(x, y + offset);

        mDrawable.draw(canvas);
        // Undoes the translate so that later drawing on the shared canvas keeps its original
        // origin.
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }
}
