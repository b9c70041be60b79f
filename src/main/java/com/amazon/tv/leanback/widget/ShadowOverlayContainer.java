package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A frame that wraps an item view and draws its shadow and dim overlay; the served leanback
 * container does the work.
 */
public class ShadowOverlayContainer extends androidx.leanback.widget.ShadowOverlayContainer {

    public ShadowOverlayContainer(Context context) {
        super(context);
    }

    public ShadowOverlayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowOverlayContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
