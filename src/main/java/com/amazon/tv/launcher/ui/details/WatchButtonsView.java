package com.amazon.tv.launcher.ui.details;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.search.AddAction;
import com.amazon.tv.launcher.ui.details.movie.DetailsMovieOverviewFragment;
import com.amazon.tv.launcher.ui.details.movie.MovieDetailsActivity;
import com.amazon.tv.launcher.ui.list.VideoItemWrapper;
import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragment;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlist;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.view.FontableButton;
import com.amazon.tv.view.LinearLayoutLTR;

import java.util.ArrayList;
import java.util.EnumMap;

public class WatchButtonsView extends LinearLayoutLTR {
    private static final String CS_ADD_TO_WATCHLIST_BUTTON_REF = "ktb_dp_mv_wtl";
    private static final String CS_BUY_BUTTON_REF = "ktb_dp_mv_buy";
    private static final String CS_RENT_BUTTON_REF = "ktb_dp_mv_rent";
    private static final String CS_WATCH_BUTTON_REF = "ktb_dp_mv_wcnt";
    private static final String CS_WATCH_FROM_START_BUTTON_REF = "ktb_dp_mv_wst";
    private static final String CS_WATCH_TRAILER_BUTTON_REF = "ktb_dp_mv_wtrl";
    private static final String TAG = WatchButtonsView.class.getSimpleName();

    /**
     * The list consisting of button.
     */
    private LinearLayout mList;

    private WatchButtonsViewModel mViewModel;

    /**
     * Filled once in onFinishInflate, so getButton returns null for every type before inflation
     * and for any id missing from the layout.
     */
    private final EnumMap<ViewingOptionButton, FontableButton> mButtonMap = new EnumMap(ViewingOptionButton.class);

    /**
     * Each constant maps to one button id in the inflated layout; iteration order here is the
     * order clear and onFinishInflate visit them.
     */
    enum ViewingOptionButton {
        WATCH_BUTTON(R.id.watch_button),
        WATCH_FROM_START(R.id.watch_from_start_button),
        BUY_BUTTON(R.id.buy_button),
        RENT_BUTTON(R.id.rent_button),
        WATCH_TRAILER(R.id.watch_trailer_button),
        MORE_WAYS_TO_WATCH(R.id.more_ways_to_watch),
        ADD_TO_WATCHLIST(R.id.add_watchlist_button),
        REMOVE_FROM_WATCHLIST(R.id.remove_watchlist_button);

        /**
         * Resource id of this button in the view.
         */
        final int mId;
        ViewingOptionButton(final int id) {
            mId = id;
        }
    }

    public WatchButtonsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // When focus lands on the container itself, it is passed straight on to the first visible
        // button so the container never holds focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    giveFirstButtonFocus();
                }
            }
        });
    }

    /**
     * Moving down from these buttons only reaches a CarouselView; any other target becomes null,
     * which keeps focus where it is.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        if (direction == View.FOCUS_DOWN && !(v instanceof CarouselView)) {
            v = null;
        }
        return v;
    }

    /**
     * Clears this view's contents.
     */
    void clear() {
        for (final ViewingOptionButton v : WatchButtonsView.ViewingOptionButton.values()) {
            this.getButton(v).setVisibility(View.GONE);
        }
    }

    /**
     * Updates the "add to watchlist" and "remove from watchlist" buttons to reflect the smartlist state of
     * this title.
     *
     * @param videoItem The title whose watchlist state is shown.
     */
    void updateWatchlistOption(final VideoItem videoItem) {
        if (videoItem == null) {
            return;
        }

        // The identifier comes from the wrapper; if it is null the watchlist buttons are left as
        // they are, which after a bind means both stay hidden.
        VideoItemWrapper videoItemWrapper = new VideoItemWrapper(videoItem);
        SmartlistIdentifier smartlistId = videoItemWrapper.getWatchlistButtonIdentifier();

        if (smartlistId == null) {
            return;
        }

        View addToWatchlistButton = this.getButton(ViewingOptionButton.ADD_TO_WATCHLIST);
        View removeFromWatchlistButton = this.getButton(ViewingOptionButton.REMOVE_FROM_WATCHLIST);

        GlobalSmartlist.SmartlistItemState state = SmartlistManager.getInstance()
                .inSmartlist(SmartlistManager.GlobalList.WATCHLIST, smartlistId);
        // Focus is read before the visibility change because hiding the focused button makes it
        // lose focus. Then it is handed to the button taking its place.
        if (state.isInList()) {
            boolean focused = addToWatchlistButton.isFocused();
            addToWatchlistButton.setVisibility(View.GONE);
            removeFromWatchlistButton.setVisibility(View.VISIBLE);
            if (focused) removeFromWatchlistButton.requestFocus();
        } else {
            boolean focused = removeFromWatchlistButton.isFocused();
            addToWatchlistButton.setVisibility(View.VISIBLE);
            removeFromWatchlistButton.setVisibility(View.GONE);
            if (focused) addToWatchlistButton.requestFocus();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mList = (LinearLayout) this.findViewById(R.id.watch_buttons_list);

        // Lookups are cast to FontableButton, so every id in the enum has to refer to a
        // FontableButton in the layout.
        for (final ViewingOptionButton button : ViewingOptionButton.values()) {
            mButtonMap.put(button, (FontableButton) findViewById(button.mId));
        }
    }

    /**
     * Find all Focusable views. For UP and DOWN navigation only the left-most visible button is offered, so it is
     * the only button that can be focused from outside of this view in those directions.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction , int focusableMode) {
        // Up and down moves into this view offer only the left-most visible button. With none
        // visible, the normal search over all children runs.
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
            View leftMost = getLeftMostButton();
            if (leftMost != null) {
                leftMost.addFocusables(views, direction, focusableMode);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    /**
     * Position decides, not child order: a child with a smaller x wins. On equal x the earlier
     * child is kept, and null means no child is visible.
     */
    private View getLeftMostButton() {
        View leftMostView = null;
        for (int i = 0; i < mList.getChildCount(); ++i) {
            View child = mList.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (leftMostView == null) {
                    leftMostView = child;
                } else if (child.getX() < leftMostView.getX()) {
                    leftMostView = child;
                }
            }
        }
        return leftMostView;
    }

    private String getString(int resId) {
        return BuellerApplication.getApplication().getString(resId);
    }

    /**
     * @return True if any button in the list is visible; false otherwise.
     */
    public boolean hasButtons() {
        final LinearLayout childLayout = this.mList;
        for (int i = 0; i < childLayout.getChildCount(); ++i) {
            final View child = childLayout.getChildAt(i);

            if (child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Give focus to the first visible button that takes it.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // The first visible button gets priority; the default descendant search only runs when
        // none of them accepts focus.
        return giveFirstButtonFocus() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * @return True if a visible button took focus; false otherwise.
     */
    public boolean giveFirstButtonFocus() {
        final LinearLayout childLayout = this.mList;
        // Child order counts here, not screen position, unlike getLeftMostButton.
        for (int i = 0; i < childLayout.getChildCount(); ++i) {
            final View child = childLayout.getChildAt(i);

            if (child.getVisibility() == View.VISIBLE &&
                    child.requestFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the button for this enum type
     * @param type The button type.
     * @return The button view.
     */
    FontableButton getButton(WatchButtonsView.ViewingOptionButton type) {
        return mButtonMap.get(type);
    }

    /**
     * Binds this view to the given view model.
     *
     * @param viewModel The model to bind.
     */
    void bind(final WatchButtonsViewModel viewModel) {
        // The model has to be stored first, because the configure and handler-creation steps below
        // all read mViewModel.
        mViewModel = viewModel;
        // This runs before clear, so it reflects which buttons were visible before this bind.
        this.setFocusable(this.hasButtons());

        // Captured before clear, because hiding the buttons drops their focus and the old owner
        // could no longer be found.
        View focusedButton = findFocus();

        // Hide all of the buttons
        this.clear();

        // Show the watch button if it is enabled and set its text
        this.configureWatchButtons();

        // Show the Buy and Rent buttons if they are enabled
        this.configureRentAndBuyButtons();

        // Configure the watchlist buttons
        this.configureWatchlistButtons();

        // Register onClick handlers
        this.getButton(ViewingOptionButton.BUY_BUTTON).setOnClickListener(this.createBuyButtonHandler());
        // The handlers are set on every bind, even for buttons that stay hidden, and each one
        // captures the model values current at this call.
        this.getButton(ViewingOptionButton.RENT_BUTTON).setOnClickListener(this.createRentButtonHandler());
        this.getButton(ViewingOptionButton.WATCH_TRAILER).setOnClickListener(this.createPlayTrailerHandler());
        this.getButton(ViewingOptionButton.MORE_WAYS_TO_WATCH).setOnClickListener(this.createShowMwtwHandler());

        // Show trailer button
        if (viewModel.hasTrailer()) {
            this.getButton(ViewingOptionButton.WATCH_TRAILER).setVisibility(View.VISIBLE);
        }

        if (mViewModel.showMoreWaysToWatch()) {
            this.getButton(ViewingOptionButton.MORE_WAYS_TO_WATCH).setVisibility(View.VISIBLE);
        }

        // Runs after configureWatchlistButtons so that the listeners and config are in place
        // before one of the two buttons becomes visible.
        this.updateWatchlistOption(mViewModel.getVideoItem());

        restoreFocus(focusedButton);
    }

    private void configureWatchButtons() {
        final FontableButton watchButton = this.getButton(ViewingOptionButton.WATCH_BUTTON);
        if (this.mViewModel.getWatchButtonEnabled()) {
            View.OnClickListener watchButtonListener;
            // With more than one buy box winner there is no single option to play, so the button
            // opens More Ways to Watch instead.
            if (this.mViewModel.hasMultipleWinners()) {
                watchButtonListener = this.createShowMwtwHandler();
            } else {
                watchButtonListener =
                        this.createPurchaseAndPlayHandler(false, CS_WATCH_BUTTON_REF);
            }
            watchButton.setOnClickListener(watchButtonListener);
            watchButton.setVisibility(View.VISIBLE);

            // Label priority: in progress gives "resume" plus a watch-from-start button, then
            // watch again, then the model's text. A null model text shows an empty label.
            if (mViewModel.isInProgress()) {
                final View restartButton = this.getButton(ViewingOptionButton.WATCH_FROM_START);
                View.OnClickListener buttonListener =
                        this.createPurchaseAndPlayHandler(true, CS_WATCH_FROM_START_BUTTON_REF);
                restartButton.setOnClickListener(buttonListener);
                restartButton.setVisibility(View.VISIBLE);

                watchButton.setText(this.getString(R.string.resume));
            }
            else if (this.mViewModel.showWatchAgain()) {
                watchButton.setText(this.getString(R.string.option_watch_again));
            }
            else {
                watchButton.setText(this.mViewModel.getWatchButtonText());
            }
        } else {
            watchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only listeners and config are applied here. Which of the two buttons shows is decided later
     * by updateWatchlistOption.
     */
    private void configureWatchlistButtons() {
        final SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
        View button = getButton(ViewingOptionButton.ADD_TO_WATCHLIST);
        button.setOnClickListener(this.createAddToWatchlistHandler());
        config.updateButtonForConfig(button);

        button = getButton(ViewingOptionButton.REMOVE_FROM_WATCHLIST);
        button.setOnClickListener(this.createRemoveFromWatchlistHandler());
        config.updateButtonForConfig(button);
    }

    private void configureRentAndBuyButtons() {
        final SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
        final ViewingOptionsController.ComradeViewingOptionEntitlement highestBuy = this.mViewModel.getHighestBuy();
        final ViewingOptionsController.ComradeViewingOptionEntitlement highestRent = this.mViewModel.getHighestRent();
        // Each button needs both its enabled flag and a non-null option, because the label formats
        // that option's price into a string resource.
        if (this.mViewModel.getBuyBoxEnabled() && highestBuy != null) {
            TextView view = this.getButton(ViewingOptionButton.BUY_BUTTON);
            view.setVisibility(View.VISIBLE);
            view.setText(String.format(this.getString(R.string.movie_option_buy), highestBuy.mViewingOption.getPrice()));
            config.updateButtonForConfig(view);
        }

        if (this.mViewModel.getRentBoxEnabled() && highestRent != null) {
            TextView view = this.getButton(ViewingOptionButton.RENT_BUTTON);
            view.setVisibility(View.VISIBLE);
            view.setText(String.format(this.getString(R.string.movie_option_rent), highestRent.mViewingOption.getPrice()));
            config.updateButtonForConfig(view);
        }
    }

    /**
     * Restore the focus state.  This gives focus back to the old button if there was one.  Otherwise, if the user
     * has not interacted yet and nothing here has focus, it gives focus to the first visible button.
     *
     * @param focusedButton The button that had focus before binding, or null.
     */
    private void restoreFocus(View focusedButton) {
        // With an earlier focus owner, only that button is asked. Nothing else here requests
        // focus, even if it is now hidden.
        if (focusedButton != null) {
            focusedButton.requestFocus();
        } else {
            setFocusable(hasButtons());

            // Refresh the fragment's focus order.
            mViewModel.getFragment().refreshFocusOrder();

            // If no view in the span is in focus, set focus to buttons
            final ItemDetailsActivity activity =
                (ItemDetailsActivity) this.mViewModel.getFragment().getActivity();

            // Automatic focus is given only before the user has interacted, so a rebind later does
            // not pull focus away from where the user moved it.
            if (activity != null && !activity.getHasUserInteracted() && !this.hasFocus()) {
                giveFirstButtonFocus();
            }
        }
    }

    /**
     * Creates an onClick handler that purchases and plays the buy box winner.
     *
     * @return The created onClick handler.
     *
     * @param watchFromStart True if playback should start from the beginning.
     * @param buttonRefMarker The ref marker for this button.
     */
    private View.OnClickListener createPurchaseAndPlayHandler(
            final boolean watchFromStart, String buttonRefMarker) {
        return new PurchaseAndPlayClickHandler(
                this.mViewModel.getBuyBoxWinner(), watchFromStart, buttonRefMarker);
    }

    /**
     * Creates an onClick handler for the More Ways to Watch button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createShowMwtwHandler() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View paramView) {
                // The fragment's activity has to be a MovieDetailsActivity and the view's context
                // an ItemDetailsActivity, or these casts throw.
                MovieDetailsActivity activity = (MovieDetailsActivity)
                        WatchButtonsView.this.mViewModel.getFragment().getActivity();
                activity.recordMwtwClickStreamEvent();
                VideoActionDialogFragment.showMwtw(new VideoActionContext(
                        WatchButtonsView.this.mViewModel.getFragment().mBaseActivity,
                        WatchButtonsView.this.mViewModel.getVideoItem(),
                        new MovieDetailUserPurchaseHandler(
                                WatchButtonsView.this.mViewModel.getFragment(),
                                WatchButtonsView.this.mViewModel.getFragment().mBaseActivity),
                        LauncherMetrics.MetricLocation.MOVIE_DETAIL, "ktb_dp_mv_mwtw", ((ItemDetailsActivity) getContext()).getCurrentPageType()), null, true);
            }
        };
    }

    /**
     * Creates an onClick handler for the Play Trailer button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createPlayTrailerHandler() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View paramView) {
                WatchButtonsView.this.playTrailer(CS_WATCH_TRAILER_BUTTON_REF);
            }
        };
    }

    void playTrailer(String refMarker) {
        PlaybackManager.getInstance()
                .playTrailer(WatchButtonsView.this.mViewModel.getVideoItem(), refMarker);
    }

    /**
     * Creates an onClick handler for the Add to Watchlist button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createAddToWatchlistHandler() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View paramView) {
                ItemDetailsActivity baseActivity = WatchButtonsView.this.mViewModel.getFragment().mBaseActivity;
                VideoItem videoItem = WatchButtonsView.this.mViewModel.getVideoItem();
                // The watchlist change comes first so the button swap and the metrics below see
                // the updated state.
                SmartlistManager.getInstance()
                    .addToSmartlist(SmartlistManager.GlobalList.WATCHLIST,
                        new VideoItemWrapper(videoItem).getWatchlistButtonIdentifier(),
                        null);
                WatchButtonsView.this.updateWatchlistOption(videoItem);
                BuellerApplication.getApplication().getAdRefreshController()
                        .onUserInteraction(AdRefreshController.AdRefreshUserAction.WATCHLIST);
                AddAction.logClickStreamEvent(baseActivity.getCurrentPageType(),
                        baseActivity.getSearchQid(), baseActivity.getSearchPos(),
                        videoItem.getClickStreamId());

                // The page and button ref markers here match CS_ADD_TO_WATCHLIST_BUTTON_REF for
                // attribution and click-stream events.
                EventBasedAttributionReporter.getInstance()
                        .reportAddToWatchListEvent(videoItem, "ktb_dp_mv_overview",
                                CS_ADD_TO_WATCHLIST_BUTTON_REF, null);

                ClickStreamMetricsEvent metricsEvent = ClickStreamReporter.getInstance().createUsageInfo(
                        "ktb_dp_mv_overview", ClickStreamReporter.HitType.ACTION,
                                videoItem.getClickStreamId(),
                                "AddToWatchlist",
                        UserAccountManager.getInstance().getAmazonAccount());
                ClickStreamReporter.getInstance().recordClickStreamEvent(metricsEvent, "ktb_dp_mv_wtl");
            }
        };
    }

    /**
     * Creates an onClick handler for the Remove From Watchlist button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createRemoveFromWatchlistHandler() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View paramView) {
                final VideoItem videoItem = WatchButtonsView.this.mViewModel.getVideoItem();
                // The identifier is built from the item's ref and smartlist item id, not through
                // VideoItemWrapper as in the add handler.
                SmartlistIdentifier smartlistIdentifier =
                        new SmartlistIdentifier(videoItem.getRef(), videoItem.getSmartlistItemId());
                SmartlistManager.getInstance()
                    .removeFromSmartlist(SmartlistManager.GlobalList.WATCHLIST, smartlistIdentifier, null);
                WatchButtonsView.this.updateWatchlistOption(WatchButtonsView.this.mViewModel.getVideoItem());
                BuellerApplication.getApplication().getAdRefreshController()
                        .onUserInteraction(AdRefreshController.AdRefreshUserAction.WATCHLIST);
            }
        };
    }

    /**
     * Creates an onClick handler for the buy button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createBuyButtonHandler() {
        return new PurchaseAndPlayClickHandler(this.mViewModel.getHighestBuy(), false, CS_BUY_BUTTON_REF);
    }

    /**
     * Creates an onClick handler for the rent button.
     *
     * @return The created onClick handler.
     */
    private View.OnClickListener createRentButtonHandler() {
        return new PurchaseAndPlayClickHandler(this.mViewModel.getHighestRent(), false, CS_RENT_BUTTON_REF);
    }

    /**
     * The purchase and play onClick handler.
     */
    private class PurchaseAndPlayClickHandler implements View.OnClickListener {

        private final ViewingOptionsController.ComradeViewingOptionEntitlement mComradeViewingOptionEntitlement;

        private final boolean mRestartVideoFromBeginning;

        private final String mButtonRefMarker;

        /**
         * The fragment is read from the view model when the handler is constructed, so a later
         * bind with another model does not change it.
         */
        private final DetailsMovieOverviewFragment mFragment =
            WatchButtonsView.this.mViewModel.getFragment();

        /**
         * Creates a {@code PurchaseAndPlayClickHandler}.
         *
         * @param comradeViewingOptionEntitlement The viewing option and entitlement to use.
         * @param restartVideoFromBeginning True if the movie should start playback from the
         *            beginning; false otherwise.
         * @param buttonRefMarker The ref marker for this button
         */
        public PurchaseAndPlayClickHandler(
                ViewingOptionsController.ComradeViewingOptionEntitlement comradeViewingOptionEntitlement,
                final boolean restartVideoFromBeginning, String buttonRefMarker) {
            this.mComradeViewingOptionEntitlement = comradeViewingOptionEntitlement;
            this.mRestartVideoFromBeginning = restartVideoFromBeginning;
            this.mButtonRefMarker = buttonRefMarker;
        }

        @Override
        public void onClick(View paramView) {
            VideoActionContext videoActionContext =
                new VideoActionContext(this.mFragment.mBaseActivity,
                    WatchButtonsView.this.mViewModel.getVideoItem(),
                    new MovieDetailUserPurchaseHandler(
                        this.mFragment, (ItemDetailsActivity) this.mFragment.getActivity()),
                    LauncherMetrics.MetricLocation.MOVIE_DETAIL,
                    this.mButtonRefMarker, ((ItemDetailsActivity) mFragment.getActivity()).getCurrentPageType());

            // Playback uses the entitlement captured at construction; the video item is read from
            // the current model at click time.
            PlaybackManager.getInstance().purchaseAndPlayImmediate(videoActionContext,
                    mComradeViewingOptionEntitlement.mViewingOption,
                    mRestartVideoFromBeginning);
        }
    }

}
