package com.amazon.tv.launcher.ui.details;

import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.ui.details.movie.DetailsMovieOverviewFragment;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * ViewModel for the {@link WatchButtonsView}.
 */
public class WatchButtonsViewModel {

    private final DetailsMovieOverviewFragment mFragment;
    private final VideoItem mVideoItem;
    /**
     * Buy box winner, highest buy and highest rent may each be null. The view checks the buy and
     * rent values for null before it shows those buttons.
     */
    private final ViewingOptionsController.ComradeViewingOptionEntitlement mBuyBoxWinner;
    private final ViewingOptionsController.ComradeViewingOptionEntitlement mHighestBuy;
    private final ViewingOptionsController.ComradeViewingOptionEntitlement mHighestRent;
    /**
     * Only compared against 1: zero and one both count as a single winner, and anything from 2 up
     * sends the watch button to More Ways to Watch.
     */
    private final int mBuyBoxCount;
    private final boolean mIsInProgress;
    private final boolean mShowWatchAgain;
    private final boolean mHasTrailer;
    private final boolean mShowMoreWaysToWatch;

    /**
     * Null until set. It is only shown when the title is neither in progress nor marked watch
     * again.
     */
    private String mWatchButtonText;
    /**
     * All three flags start true and can be changed after construction. They take effect only if
     * they are set before the model is passed to bind, which reads them there.
     */
    private boolean mWatchButtonEnabled = true;
    private boolean mBuyBoxEnabled = true;
    private boolean mRentBoxEnabled = true;

    /**
     * Create a new model for binding to a {@link WatchButtonsView}.
     *
     * @param fragment The fragment that will coordinate the playback.
     * @param videoItem The video that is being watched.
     * @param buyBoxWinner The purchase and entitlement info of the buy box winner.
     * @param highestBuy The purchase and entitlement info of the highest buy priced option.
     * @param highestRent The purchase and entitlement info of the highest rent priced option.
     * @param buyBoxCount The number of buy box winners.
     * @param isInProgress True if the movie is in progress; false otherwise.
     * @param showWatchAgain True if the watch button should display "Watch Again".
     * @param hasTrailer True if the video item has a trailer.
     * @param showMoreWaysToWatch True if the More Ways to Watch button should be shown.
     */
    WatchButtonsViewModel(final DetailsMovieOverviewFragment fragment,
            final VideoItem videoItem,
            final ViewingOptionsController.ComradeViewingOptionEntitlement buyBoxWinner,
            final ViewingOptionsController.ComradeViewingOptionEntitlement highestBuy,
            final ViewingOptionsController.ComradeViewingOptionEntitlement highestRent,
            final int buyBoxCount,
            final boolean isInProgress,
            final boolean showWatchAgain,
            final boolean hasTrailer,
            final boolean showMoreWaysToWatch) {
        this.mFragment = fragment;
        this.mVideoItem = videoItem;
        this.mBuyBoxWinner = buyBoxWinner;
        this.mHighestBuy = highestBuy;
        this.mHighestRent = highestRent;
        this.mBuyBoxCount = buyBoxCount;
        this.mIsInProgress = isInProgress;
        this.mShowWatchAgain = showWatchAgain;
        this.mHasTrailer = hasTrailer;
        this.mShowMoreWaysToWatch = showMoreWaysToWatch;
    }

    /**
     * @return The containing fragment of the view this model is bound to.
     */
    DetailsMovieOverviewFragment getFragment() {
        return this.mFragment;
    }

    /**
     * @return the videoItem
     */
    VideoItem getVideoItem() {
        return this.mVideoItem;
    }

    /**
     * @return The buy box winner.
     */
    ViewingOptionsController.ComradeViewingOptionEntitlement getBuyBoxWinner() {
        return this.mBuyBoxWinner;
    }

    /**
     * @return The option with the highest purchase price.
     */
    ViewingOptionsController.ComradeViewingOptionEntitlement getHighestBuy() {
        return this.mHighestBuy;
    }

    /**
     * @return The option with the highest rent price.
     */
    ViewingOptionsController.ComradeViewingOptionEntitlement getHighestRent() {
        return this.mHighestRent;
    }

    /**
     * @return True if more than one viewing option won the buy box; false otherwise.
     */
    boolean hasMultipleWinners() {
        // For example, a count of 2 returns true, while 1 or 0 return false.
        return this.mBuyBoxCount > 1;
    }

    /**
     * @return True if the movie is in progress; false otherwise.
     */
    boolean isInProgress() {
        return this.mIsInProgress;
    }

    /**
     * Checks if the watch button should display "Watch Again".
     *
     * @return true if the watch button should display "Watch Again".
     */
    boolean showWatchAgain() {
        return this.mShowWatchAgain;
    }


    /**
     * Gets a flag indicating if this video item has a trailer.
     *
     * @return true if there is a trailer.
     */
    boolean hasTrailer() {
        return this.mHasTrailer;
    }

    /**
     * Sets whether the watch button should be enabled.
     *
     * @param available True if the watch button is enabled; false otherwise.
     */
    void setWatchButtonEnabled(final boolean available) {
        this.mWatchButtonEnabled = available;
    }

    /**
     * @return True if the watch button should be enabled; false otherwise.
     */
    boolean getWatchButtonEnabled() {
        return this.mWatchButtonEnabled;
    }

    /**
     * Sets the text that should appear on the watch button.
     *
     * @param text The watch button text.
     */
    void setWatchButtonText(final String text) {
        this.mWatchButtonText = text;
    }

    /**
     * Gets the text that should appear on the watch button.
     *
     * @return The watch button text.
     */
    String getWatchButtonText() {
        return this.mWatchButtonText;
    }

    /**
     * Sets whether the buy box should be enabled.
     *
     * @param available True if the buy box is enabled; false otherwise.
     */
    void setBuyBoxEnabled(final boolean available) {
        this.mBuyBoxEnabled = available;
    }

    /**
     * Sets whether the rent box should be enabled.
     *
     * @param available True if the rent box is enabled; false otherwise.
     */
    void setRentBoxEnabled(final boolean available) {
        this.mRentBoxEnabled = available;
    }

    /**
     * @return True if the buy box should be enabled: false otherwise.
     */
    boolean getBuyBoxEnabled() {
        return this.mBuyBoxEnabled;
    }

    /**
     * @return True if the rent box should be enabled; false otherwise.
     */
    boolean getRentBoxEnabled() {
        return this.mRentBoxEnabled;
    }

    boolean showMoreWaysToWatch() {
        return mShowMoreWaysToWatch;
    }

}
