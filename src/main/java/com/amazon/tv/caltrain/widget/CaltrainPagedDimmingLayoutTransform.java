/*
 * Sets each item's alpha from how far its page (the parent state) is from selection and, in
 * command mode 0, also from how far the item is from selection within its page.
 */
package com.amazon.tv.caltrain.widget;

import android.view.View;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

class CaltrainPagedDimmingLayoutTransform extends LayoutTransform {

    private final float mUnselectedItemAlpha;
    private final float mUnselectedParentAlpha;

    /**
     * Linear blend: delta 0 gives start, delta 1 gives end, and 0.5 gives their midpoint.
     */
    private static float lerp(float delta, float start, float end) {
        return (1 - delta) * start + delta * end;
    }

    public CaltrainPagedDimmingLayoutTransform(CaltrainLayoutState layoutState) {
        this(layoutState, 0.7f, 0.3f);
    }

    public CaltrainPagedDimmingLayoutTransform(CaltrainLayoutState layoutState,
                                               float unselectedItemAlpha,
                                               float unselectedParentAlpha) {
        super(layoutState);
        mUnselectedItemAlpha = unselectedItemAlpha;
        mUnselectedParentAlpha = unselectedParentAlpha;
    }

    @Override
    public void transformItemView(View view, float primaryOffset, float distanceToSelected, int itemCount) {
        super.transformItemView(view, primaryOffset, distanceToSelected, itemCount);

        CaltrainLayoutState layoutState = (CaltrainLayoutState) mLayoutState;

        // Example: a parent distance of 0.5 gives k = 0.5 and a0 = 0.65. In mode 0, an item
        // distance of 1 gives a1 = 0.7, so alpha = lerp(0.5, 0.7, 0.65) = 0.675. With k = 0 the
        // item's own dimming applies fully, and with k = 1 only a0 = 0.3 remains.
        float k = Math.min(Math.abs(mParentState.getDistanceToSelected()), 1f);
        float a0 = lerp(k, 1f, mUnselectedParentAlpha);

        float alpha = a0;
        if(layoutState.getCommandMode() == 0) {
            float k1 = Math.min(Math.abs(distanceToSelected), 1f);
            float a1 = lerp(k1, 1f, mUnselectedItemAlpha);
            alpha = lerp(k, a1, a0);
        }

        view.setAlpha(alpha);
    }
}
