/*
 * A FrameLayout that reports no overlapping rendering, so Android can apply alpha directly without
 * an offscreen buffer.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class NonOverlappingFrameLayout extends FrameLayout {

    public NonOverlappingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
