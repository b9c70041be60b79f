/*
 * A LinearLayout fixed to left-to-right: getLayoutDirection always answers LTR and
 * canResolveLayoutDirection always true, whatever the locale. The three constructors only pass
 * their arguments on to LinearLayout.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutLTR extends LinearLayout {

    public LinearLayoutLTR(Context context) {
        super(context);
    }

    public LinearLayoutLTR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutLTR(Context context, AttributeSet attrs, int defStyle) {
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
