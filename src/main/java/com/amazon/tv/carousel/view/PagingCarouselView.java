package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * One-row carousel for paging adapters, whose covers can let go of their images while the
 * carousel is not in use (setSicsEnabled(false)) and load them again after.
 */
public class PagingCarouselView extends CarouselView1D {
    public PagingCarouselView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PagingCarouselView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setSicsEnabled(final boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof DecoratedCoverView) {
                ((DecoratedCoverView) child).setSicsEnabled(enabled);
            }
        }
    }
}
