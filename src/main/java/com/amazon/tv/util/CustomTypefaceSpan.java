package com.amazon.tv.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text with a given {@link Typeface} rather than a font family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface mTypeface;

    public CustomTypefaceSpan(final String family, final Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    /**
     * A new span for one of the app's fonts; a span can be attached to one text only, so each call
     * makes a new one.
     */
    public static CustomTypefaceSpan getTypefaceSpan(final FontUtils.FontType fontType) {
        return new CustomTypefaceSpan(fontType.name(), fontType.getTypeface());
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
