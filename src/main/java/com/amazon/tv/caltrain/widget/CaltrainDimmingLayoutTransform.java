package com.amazon.tv.caltrain.widget;

import android.view.View;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

/**
 * Implements alpha transition effect for paged and scrolling views.
 */
class CaltrainDimmingLayoutTransform extends LayoutTransform {

    private final float mUnselectedItemAlpha, mPartiallyVisibleItemAlpha;
    private final int mItemsPerPage;

    /**
     * A delta of 0 gives start and 1 gives end. For example, 0.5 between 1 and 0.3 gives 0.65.
     */
    private static float lerp(float delta, float start, float end) {
        return (1 - delta) * start + delta * end;
    }

    public CaltrainDimmingLayoutTransform(CaltrainLayoutState layoutState, int itemsPerPage) {
        this(layoutState, itemsPerPage, 0.7f, 0.3f);
    }

    public CaltrainDimmingLayoutTransform(CaltrainLayoutState layoutState,
                                          int itemsPerPage,
                                          float unselectedItemAlpha,
                                          float partiallyVisibleItemAlpha) {
        super(layoutState);
        mUnselectedItemAlpha = unselectedItemAlpha;
        mPartiallyVisibleItemAlpha = partiallyVisibleItemAlpha;
        mItemsPerPage = itemsPerPage;
    }

    @Override
    public void transformItemView(View view, float primaryOffset, float distanceToSelected, int itemCount) {
        super.transformItemView(view, primaryOffset, distanceToSelected, itemCount);

        CaltrainLayoutState layoutState = (CaltrainLayoutState) mLayoutState;

        // The distance is clamped to -itemsPerPage..1. With 3 per page, the range is -3..1.
        float lo = -((float) mItemsPerPage);
        float hi = 1f;
        distanceToSelected = Math.max(lo, Math.min(distanceToSelected, hi));

        float alpha = 1f;

        // Set partially visible item alpha
        if(distanceToSelected > 0 /* scroll to left */) {
            // The item past the selection fades from 1 to the partially visible alpha. A distance
            // of 1 gives 0.3 with the defaults.
            alpha = lerp(distanceToSelected, 1f, mPartiallyVisibleItemAlpha);
        }
        else if(distanceToSelected < -mItemsPerPage + 1 /* scroll to right*/) {
            // Alpha path for partially visible items beyond the page.
            float distanceBeyondPage = Math.abs(distanceToSelected+mItemsPerPage - 1f);
            // With 3 per page, a distance of -2.5 gives distanceBeyondPage = 0.5. In mode 1 the
            // alpha is then lerp(0.5, 1, 0.3), which is 0.65.
            float startAlpha = layoutState.getCommandMode() == 1? 1f : mUnselectedItemAlpha;

            alpha = lerp(distanceBeyondPage, startAlpha, mPartiallyVisibleItemAlpha);
        }
        else {
            /*
                Here the distance lies between -mItemsPerPage+1 and 0
             */
            if(layoutState.getCommandMode() == 0) {
                // Items inside the page are dimmed only in mode 0. In other modes they stay at
                // alpha 1.
                alpha = lerp(Math.min(Math.abs(distanceToSelected), 1f), 1f, mUnselectedItemAlpha);
            }
        }

        // A dimmable view applies the level itself instead of having its view alpha changed.
        if(view instanceof IDimmableView) {
            ((IDimmableView)view).setDimmingLevel(alpha);
        }
        else {
            view.setAlpha(alpha);
        }
    }
}
