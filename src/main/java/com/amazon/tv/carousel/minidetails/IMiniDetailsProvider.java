package com.amazon.tv.carousel.minidetails;

import android.view.View;

import com.amazon.tv.carousel.CarouselView;

/**
 * A carousel item that fills the mini details view shown under the carousel while it is selected.
 *
 * @param <V> the mini details view type
 */
public interface IMiniDetailsProvider<V> {

    /** Outcome of {@link #configureMiniDetails}. */
    enum ConfigureResult {
        /** The view is filled and may be shown. */
        SUCCESS,
        /** The view is not ready (its layout not attached yet); try again on the next draw. */
        NOT_READY,
        /** The item has no mini details; nothing is shown. */
        NO_MINI_DETAILS
    }

    ConfigureResult configureMiniDetails(V miniDetails);

    void onMiniDetailsShown(V miniDetails);

    void onMiniDetailsHidden();

    void onMiniDetailsButtonClick(V miniDetails, int buttonId, View buttonView);

    void onMiniDetailsFocusChange(V miniDetails, int buttonId, View buttonView, CarouselView<?> carouselView);
}
