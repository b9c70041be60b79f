/*
 * A FrameLayout that always reports a left-to-right layout direction, whatever its locale or its
 * parent's direction.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutLTR extends FrameLayout {

    public FrameLayoutLTR(Context context) {
        super(context);
    }

    public FrameLayoutLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutLTR(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true marks the direction as always resolvable, which matches the fixed value
     * below.
     */
    @Override
    public boolean canResolveLayoutDirection() {
        return true;
    }

    @Override
    public int getLayoutDirection() {
        return LAYOUT_DIRECTION_LTR;
    }
}
