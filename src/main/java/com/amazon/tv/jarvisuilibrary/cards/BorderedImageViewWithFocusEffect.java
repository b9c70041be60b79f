package com.amazon.tv.jarvisuilibrary.cards;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.amazon.tv.jarvisuilibrary.ViewUtil;

/**
 * A bordered image view that shows focus as LinearLayoutWithFocusEffect does: full selection level
 * and a scale with elevation while focused.
 */
public class BorderedImageViewWithFocusEffect extends BorderedImageView {

    public BorderedImageViewWithFocusEffect(Context context) {
        super(context);
    }

    public BorderedImageViewWithFocusEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewUtil.scaleViewWithElevation(gainFocus, getWidth(), getHeight(), this);
        setSelectionLevel(gainFocus ? 1.0f : 0.0f);
    }
}
