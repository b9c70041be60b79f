/*
 * A BadgedView that swaps in the border helper for style 2 and adds 4 dp of padding on every side
 * when it is fully selected, removing it when fully deselected; selection changes are still passed
 * on to the parent's border drawing.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.jarvisuilibrary.util.DpUtil;

/**
 * BadgedView that is intended to be displayed on Far Field Device Modes.
 */
public class FarFieldBadgedView extends BadgedView {
    public FarFieldBadgedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        setBorderStyle(2);
        // Replaces the helper BorderedFrameLayout's init picked from the XML style, since this
        // runs after the super constructor.
        mBorderHelper = BorderHelperProvider.getInstance().get(getBorderStyle(),
                (Application)context.getApplicationContext());
    }

    @Override
    public void setSelectionLevel(final float level) {
        // Changes of 0.01 or less are dropped entirely, so the stored level is not updated either.
        if (Math.abs(getSelectionLevel() - level) > 0.01f) {
            // Padding changes only at exactly 1.0 or 0.0; levels in between, such as 0.5, keep the
            // padding set last.
            if (level == 1.0f) {
                final int padding = DpUtil.dpToPx(getContext(), 4.0f); //Add padding
                setPadding(padding, padding, padding, padding);
            } else if (level == 0.0f) {
                setPadding(0, 0, 0, 0);
            }

            super.setSelectionLevel(level);
        }
    }
}
