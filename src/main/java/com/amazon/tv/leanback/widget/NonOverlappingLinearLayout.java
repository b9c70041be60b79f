/*
 * A LinearLayout that reports no overlapping rendering, so fading it with alpha can skip an
 * offscreen layer.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class NonOverlappingLinearLayout extends LinearLayout {

    public NonOverlappingLinearLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so no default style attribute from the theme is applied.
        this(context, attrs, 0);
    }

    public NonOverlappingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
