package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Always reports left-to-right, so locale or parent RTL mirroring never flips this layout.
 */
public class RelativeLayoutLTR extends RelativeLayout {

    public RelativeLayoutLTR(Context context) {
        super(context);
    }

    public RelativeLayoutLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutLTR(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canResolveLayoutDirection() {
        return true;
    }

    @Override
    public int getLayoutDirection() {
        return LAYOUT_DIRECTION_LTR;
    }
}
