/*
 * Button that, when built, reads an optional font resource from its XML attributes and applies it
 * as the typeface. Without the attribute, or when the font fails to load, the style's typeface
 * stays.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.amazon.tv.uilibrary.R;

/**
 * Button whose font comes from the "font" attribute.
 */
public class FontableButton extends Button {

    public FontableButton(Context context) {
        this(context, null);
    }

    public FontableButton(Context context, AttributeSet attrs) {
        // Passing the platform button style as the default attribute keeps the usual button look
        // when the view is inflated without its own style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontableButton);
        final int fontId = a.getResourceId(R.styleable.FontableButton_font, 0);
        if (fontId != 0) {
            final Typeface typeface = ResourcesCompat.getFont(context, fontId);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        a.recycle();
    }
}
