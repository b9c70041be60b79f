/*
 * Draws a rounded 4-pixel underline 8 pixels below the baseline, under a fixed character range of
 * laid-out text. The layout calls drawBackground once per line. The span clips its stored range to
 * that line's character bounds, then measures the text with the line's paint to find where the
 * underline starts and how long it is.
 */
package com.amazon.tv.keyboardlibrary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class TextUnderlineSpan implements LineBackgroundSpan {
    private static final float mStrokeWidth = 4f;
    private static final float mUnderlinePaddingTop = 8f;

    private final int mUnderlineTextStart;
    private final int mUnderlineTextEnd;
    private final Paint mUnderlinePaint;

    public TextUnderlineSpan(int underlineColor, int start, int end) {
        mUnderlineTextStart = start;
        mUnderlineTextEnd = end;
        mUnderlinePaint = new Paint();
        mUnderlinePaint.setColor(underlineColor);
        mUnderlinePaint.setStrokeWidth(mStrokeWidth);
        mUnderlinePaint.setStrokeCap(Paint.Cap.ROUND);
        mUnderlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lnum) {
        // Ranges are half-open, so nothing is drawn on a line that ends at or before the underline
        // start, or starts at or after its end.
        if (mUnderlineTextEnd <= start) {
            return;
        }
        if (mUnderlineTextStart >= end) {
            return;
        }
        // For example, if a line holds chars 0..10 and the underline covers 3..6, the offset is
        // the width of chars 0..3 and the length is the width of 3..6. On a line that starts
        // inside the range, the offset stays 0.
        int spaceBefore = 0;
        if (mUnderlineTextStart > start) {
            spaceBefore = (int) p.measureText(text.subSequence(start, mUnderlineTextStart).toString());
        }
        int underlineLength =
                (int) p.measureText(
                        text.subSequence(
                                Math.max(start, mUnderlineTextStart),
                                Math.min(end, mUnderlineTextEnd))
                                .toString());
        c.drawLine(spaceBefore,
                baseline + mUnderlinePaddingTop,
                spaceBefore + underlineLength,
                baseline + mUnderlinePaddingTop,
                mUnderlinePaint);
    }
}
