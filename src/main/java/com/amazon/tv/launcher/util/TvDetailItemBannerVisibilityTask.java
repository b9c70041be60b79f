/*
 * Shows the subtitle banner on a selected TV detail cover and hides it on the cover that held it
 * before. onPrepare runs on each selection change, hiding the old banner and returning a 500 ms
 * dwell time; run then shows the banner for the stored position, and the two methods share the
 * last and current selected positions.
 */
package com.amazon.tv.launcher.util;

import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;

/**
 * A Task that displays TvDetailItem banner text box.
 */
public class TvDetailItemBannerVisibilityTask implements DelayedCarouselItemSelectedTask.Task {

    private static final int DWELL_TIME_MS = 500;

    private CarouselView<?> mCarouselView;
    private int mSelectedPosition;
    /**
     * Position whose banner was last shown, or -1 when no banner is known to be showing.
     */
    private int mLastSelectedPosition = -1;

    @Override
    public int onPrepare(CarouselView<?> carouselView, View selectedItemView,
            int selectedItemPosition) {

        mCarouselView = carouselView;
        mSelectedPosition = selectedItemPosition;

        // hide the subtitle of the previously selected item once the selection moves away
        ItemWrapper lastSelectedItemWrapper =
                (ItemWrapper) mCarouselView.getItemAtPosition(mLastSelectedPosition);
        // Reselecting the same position keeps its banner, so only a real move hides it.
        if ((lastSelectedItemWrapper instanceof TvDetailItemWrapper)
                && (selectedItemPosition != mLastSelectedPosition)) {

            DecoratedCoverView lastSelectedItemView =
                    (DecoratedCoverView) mCarouselView.getChildView(mLastSelectedPosition);
            if (lastSelectedItemView != null) {
                TvDetailItemWrapper.hideSubtitle(lastSelectedItemView);
            }
            // Reset so the same banner is not hidden again on the next selection.
            mLastSelectedPosition = -1;
        }

        return DWELL_TIME_MS;
    }

    @Override
    public void run() {
        // Recorded even without focus, so the next move still checks this position.
        mLastSelectedPosition = mSelectedPosition;
        if (mCarouselView.hasFocus()) {
            ItemWrapper selectedItemWrapper = ((ItemWrapper) mCarouselView.getSelectedItem());
            if (selectedItemWrapper instanceof TvDetailItemWrapper) {
                DecoratedCoverView selectedItemView =
                        (DecoratedCoverView) mCarouselView.getSelectedView();
                if (selectedItemView != null) {
                    TvDetailItemWrapper.showSubtitle(selectedItemView, true);
                    // Redraws the cover so the newly shown subtitle appears.
                    selectedItemView.invalidate();
                }
            }
        }
    }
}
