package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Always reports left-to-right, so locale or parent RTL mirroring never flips this rating bar.
 */
public class RatingBarLTR extends RatingBar {

    public RatingBarLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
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
