/*
 * A plain View that reports no overlapping rendering, so alpha changes skip an offscreen buffer.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

class NonOverlappingView extends View {

    public NonOverlappingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
