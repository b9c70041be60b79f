/*
 * A TextView for row headers. Its two-argument constructor falls back to the theme's
 * rowHeaderStyle attribute for default styling.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.leanback.R;

public final class RowHeaderView extends TextView {

    public RowHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.rowHeaderStyle);
    }

    public RowHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
