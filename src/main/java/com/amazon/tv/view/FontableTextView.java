/*
 * TextView that, when built, applies an optional font resource, an optional text shadow and
 * optional delimited text from its XML attributes, then recycles the attribute array. Delimited
 * text, whether from XML or from the setters, has each literal backslash-n pair in a plain String
 * turned into a line break before it is set.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.amazon.tv.uilibrary.R;

/**
 * TextView whose font comes from the "font" attribute and whose text can be given as delimited
 * text (attribute "delimitedText" or {@link #setDelimitedText}).
 */
public class FontableTextView extends TextView {

    public FontableTextView(Context context) {
        this(context, null);
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontableTextView);
        final int fontId = a.getResourceId(R.styleable.FontableTextView_font, 0);
        if (fontId != 0) {
            final Typeface typeface = ResourcesCompat.getFont(context, fontId);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
        if (a.getBoolean(R.styleable.FontableTextView_textShadow, false)) {
            // A shadow radius of 0 removes the shadow layer, so 1.0 is used when no radius is set.
            // The offsets stay as they are, and the color comes from android:shadowColor in this
            // styleable, falling back to the current shadow color.
            setShadowLayer(getShadowRadius() > 0 ? getShadowRadius() : 1.0f, getShadowDx(), getShadowDy(),
                    a.getColor(R.styleable.FontableTextView_android_shadowColor, getShadowColor()));
        }
        final CharSequence delimited = a.getText(R.styleable.FontableTextView_delimitedText);
        if (delimited != null) {
            setDelimitedText(delimited);
        }
        a.recycle();
    }

    /**
     * Sets text whose lines are delimited by "\n" (as a resource string carries them), keeping
     * spans.
     */
    public void setDelimitedText(CharSequence text) {
        setDelimitedText(text, BufferType.NORMAL);
    }

    public void setDelimitedText(CharSequence text, BufferType type) {
        // Only a plain String is rewritten. Spanned text is set as it is, so its spans survive but
        // any backslash-n pairs in it stay as typed.
        if (text instanceof String) {
            text = ((String) text).replace("\\n", "\n");
        }
        setText(text, type);
    }
}
