/*
 * Drives the watch, buy and rent buttons on the movie details screen from two view models that
 * arrive separately. populateButtons or refreshButtons stops the previous viewing-options and
 * purchase-options controllers and creates new ones, which report back through the two bind
 * methods. Only when both models are held and at least one buy box winner exists does updateView
 * build a WatchButtonsViewModel, run it through an ordered chain of state checks and hand it to
 * the WatchButtonsView. A broadcast receiver and a rental-expiry timer trigger the same rebuild,
 * and shutDown must be called to unregister the receiver and make later populate or refresh calls
 * do nothing.
 */
package com.amazon.tv.launcher.ui.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.MultipleComradeTreatment;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.content.ViewingOptionsController.ComradeViewingOptionEntitlement;
import com.amazon.tv.launcher.metrics.LauncherMetrics.MetricLocation;
import com.amazon.tv.launcher.ui.details.movie.DetailsMovieOverviewFragment;
import com.amazon.tv.launcher.ui.purchase.PurchaseOptionsController;
import com.amazon.tv.launcher.ui.purchase.PurchaseOptionsController.PurchaseOptionsViewModel;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOption.OptionType;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SingleTaskScheduler;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Controller and glue for all interactions with watch buttons on the details screen.
 */
public class WatchButtonsController implements IViewingOptionDisplay,
        PurchaseOptionsController.IPurchaseOptionsDisplay {
    private static final String TAG = WatchButtonsController.class.getSimpleName();
    /**
     * Reference tag passed both to immediate playback and to trailer playback, so either path
     * started by performPlayButtonClick carries the same value.
     */
    private static final String CS_REMOTE_PLAY_BUTTON_REF = "ktb_dp_mv_rply";

    /**
     * Set once at construction; supplies the fragment, its activity and the button view to every
     * other method.
     */
    private final WatchButtonsControllerContext mControllerContext;
    /**
     * Null until populateButtons receives a non-null item; refreshButtons and the expiry task
     * rebuild against whatever item is held here.
     */
    private VideoItem mVideoItem;
    private PurchaseOptionsController mPurchaseOptionsController;
    private ViewingOptionsController mViewingOptionsController;
    /**
     * The latest model from each bind method. A rebuild does not clear either one, so the new
     * model of one kind is combined with the previous model of the other kind until that one is
     * rebound too.
     */
    private ViewingOptionViewModel mViewingOptionViewModel;
    private PurchaseOptionsController.PurchaseOptionsViewModel mPurchaseOptionsViewModel;
    /**
     * Set only by shutDown and never reset, so after shutdown populateButtons and refreshButtons
     * return at once.
     */
    private boolean mIsShutDown;
    /**
     * new Handler() binds to the looper of the thread constructing this controller, so
     * construction must happen on a looper thread, and expiry tasks run on that thread.
     */
    private final ISingleTaskScheduler mExpiryScheduler = new SingleTaskScheduler(new Handler());

    /**
     * Registered in the constructor and unregistered in shutDown; each broadcast rebuilds both
     * models for the current item.
     */
    private final BroadcastReceiver mPrimeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshButtons();
        }
    };

    /**
     * Registers on the application context rather than the activity, so the receiver stays
     * registered past the activity's lifetime until shutDown unregisters it.
     */
    WatchButtonsController(WatchButtonsControllerContext context) {
        mControllerContext = context;

        // register broadcast receiver
        getAppContext().registerReceiver(mPrimeChangeReceiver,
                new IntentFilter("com.amazon.tv.launcher.PRIME_STATUS_CHANGED"));
    }

    /**
     * The activity must already contain the button layout. A different view type under that id
     * fails the cast, and a missing view fails when the context calls setFocusable on it.
     */
    public WatchButtonsController(DetailsMovieOverviewFragment baseFragment, int buttonsLayoutId) {
        this(new WatchButtonsControllerContext(baseFragment,
                (WatchButtonsView)baseFragment.getActivity().findViewById(buttonsLayoutId)));
    }

    @Override
    public BuellerApplication getAppContext() {
        return BuellerApplication.getApplication();
    }

    /*
     * Handles the play button click directly: plays the buy box winner when it is available,
     * otherwise the trailer if there is one.
     */
    public boolean performPlayButtonClick() {
        // Only the first buy box winner is considered; it is also the one updateView shows.
        ComradeViewingOptionEntitlement entitlement = null;
        if (mViewingOptionViewModel != null && mViewingOptionViewModel.mBuyBoxWinners != null
                && mViewingOptionViewModel.mBuyBoxWinners.size() > 0) {
            entitlement = mViewingOptionViewModel.mBuyBoxWinners.get(0);
        }
        final boolean result;
        // Only an AVAILABLE entitlement plays directly. Anything else, including no bound model
        // yet, falls back to the trailer.
        if (entitlement != null && entitlement.mEntitlement == Entitlement.AVAILABLE) {
            // Bundles the activity, item, a purchase handler bound to the fragment, the metric
            // location, the reference tag and the activity's page type for the playback call.
            VideoActionContext videoActionContext = new VideoActionContext(
                    mControllerContext.getActivity(),
                    mVideoItem,
                    new MovieDetailUserPurchaseHandler(mControllerContext.getFragment(),
                            mControllerContext.getActivity()),
                    MetricLocation.MOVIE_DETAIL,
                    CS_REMOTE_PLAY_BUTTON_REF,
                    mControllerContext.getActivity().getCurrentPageType());
            PlaybackManager.getInstance().purchaseAndPlayImmediate(videoActionContext,
                    entitlement.mViewingOption, false);
            result = true;
        } else if (PlaybackManager.getInstance().hasTrailer(mVideoItem)) {
            mControllerContext.getView().playTrailer(CS_REMOTE_PLAY_BUTTON_REF);
            result = true;
        } else {
            // False tells the caller nothing was started, for example when no model is bound yet
            // and the item has no trailer.
            result = false;
        }
        return result;
    }

    // IViewingOptionDisplay
    @Override
    public void bind(ViewingOptionViewModel data) {
        // checkRentalExpiration runs on every bind, so each rebuild reschedules or cancels the
        // expiry task for the current highest entitled option.
        mViewingOptionViewModel = data;

        checkRentalExpiration(data.mHighestEntitled);

        updateView();
    }

    // IPurchaseOptionsDisplay
    @Override
    public void bind(PurchaseOptionsViewModel vm) {
        // Only the viewing-options bind checks rental expiry; this one just stores the model and
        // redraws.
        mPurchaseOptionsViewModel = vm;

        updateView();
    }

    /**
     * Does nothing until both models are bound and the winner list is non-empty, so the view keeps
     * its previous state in those cases.
     */
    private void updateView() {
        if (mViewingOptionViewModel == null
                || mPurchaseOptionsViewModel == null
                || mViewingOptionViewModel.mBuyBoxWinners == null) {
            return;
        }

        final int buyBoxCount = mViewingOptionViewModel.mBuyBoxWinners.size();
        if (buyBoxCount <= 0) {
            return;
        }

        // Only the first winner selects the state; the winner count just switches some texts to
        // the multiple-providers form.
        ComradeViewingOptionEntitlement buyBoxWinner = mViewingOptionViewModel.mBuyBoxWinners.get(0);

        // The checks below run in order and the first that returns true wins, so earlier checks
        // shadow later ones. A non-third-party ADVERTISEMENT winner is taken by the AIV check
        // before the general advertisement check, and an AVAILABLE third-party SUBSCRIPTION winner
        // is taken before the subscribe-text check.
        final WatchButtonsViewModel viewModel = new WatchButtonsViewModel(
                mControllerContext.getFragment(),
                mVideoItem,
                buyBoxWinner,
                mViewingOptionViewModel.mHighestBuy,
                mViewingOptionViewModel.mHighestRent,
                buyBoxCount,
                mControllerContext.currentlyWatching(buyBoxWinner.mViewingOption),
                mControllerContext.showWatchAgain(buyBoxWinner.mEntitlement,
                        buyBoxWinner.mViewingOption),
                PlaybackManager.getInstance().hasTrailer(mVideoItem),
                UIUtils.shouldShowMoreWaysToWatch(mPurchaseOptionsViewModel, getShownViewOptions()));

        /**
         * > The buy box winner is an owned entitlement.
         */
        if (tryApplyAivOwnedState(viewModel)) {
        }
        /**
         * > The buy box winner is a rental entitlement.
         */
        else if (tryApplyAivRentedState(viewModel)) {
        }
        /**
         * > The buy box winner comes from the Prime partner and the user is entitled to it.
         */
        else if (tryApplyPrimeAvailableUserIsPrimeState(viewModel)) {
        }
        /**
         * > The user has an available third-party subscription entitlement.
         */
        else if (tryApplyThirdPartySubscribedState(viewModel)) {
        }
        /**
         * > The buy box winner is an AIV advertisement-supported option.
         */
        else if (tryApplyAivAvodAvailableState(viewModel)) {
        }
        /**
         * > The buy box winner comes from the Prime partner and the user can sign up for Prime.
         */
        else if (tryApplyPrimeAvailableUserNonPrimeState(viewModel)) {
        }
        /**
         * > The buy box winner is an advertisement-supported option from another provider.
         */
        else if (tryApplyThirdPartyAdvertisementState(viewModel)) {
        }
        /**
         * > The buy box winner can be rented or purchased.
         */
        else if (tryApplyAivPurchasableOrRentableState(viewModel)) {
        }
        /**
         * > The buy box winner is a subscription option.
         */
        else if (tryApplyThirdPartySubscriptionsState(viewModel)) {
        }
        // If none of the above happen then show none of the options
        else {
            // Reached, for example, when the winner is RENT but mHighestRent is null: the
            // purchasable check fails, and the winner is not a SUBSCRIPTION either, so all three
            // controls are disabled.
            viewModel.setWatchButtonEnabled(false);
            viewModel.setBuyBoxEnabled(false);
            viewModel.setRentBoxEnabled(false);
        }

        // The view is rebound on every complete update, including the all-disabled case.
        mControllerContext.getView().bind(viewModel);
    }

    /**
     * Matches only OWNED winners; both boxes are hidden because nothing is left to buy or rent.
     */
    private boolean tryApplyAivOwnedState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        OptionType optionType = viewModel.getBuyBoxWinner().mViewingOption.getOptionType();

        // The user owns the exhibit: show "Play" and hide the buy and rent boxes.
        if (optionType == OptionType.OWNED) {
            viewModel.setWatchButtonText(getString(R.string.option_watch));
            viewModel.setRentBoxEnabled(false);
            viewModel.setBuyBoxEnabled(false);
            result = true;
        }
        return result;

    }

    private boolean tryApplyAivRentedState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        OptionType optionType = viewModel.getBuyBoxWinner().mViewingOption.getOptionType();

        // Only the rent box is disabled, so the buy box keeps whatever state the view model was
        // built with.
        if (optionType == OptionType.RENTED) {
            viewModel.setWatchButtonText(getString(R.string.option_watch));
            viewModel.setRentBoxEnabled(false);
            result = true;
        }
        return result;
    }

    private boolean tryApplyPrimeAvailableUserIsPrimeState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement entitlement = viewModel.getBuyBoxWinner();
        // The partner id is compared literally. The entitlement is then asked from the comrade for
        // the option type, not taken from the winner's own mEntitlement field.
        if ("aivprime".equals(entitlement.mIComrade.getPartnerId())) {
            IComrade comrade = entitlement.mIComrade;
            Entitlement enttl = comrade.getEntitled(entitlement.mViewingOption.getOptionType());
            // User has entitlement from Prime partner account to watch the movie.
            if (Entitlement.AVAILABLE.equals(enttl)) {
                viewModel.setWatchButtonText(getString(R.string.option_watch_prime));
                result = true;
            }
        }
        return result;
    }

    private boolean tryApplyThirdPartySubscribedState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement entitlement = viewModel.getBuyBoxWinner();

        // The user has an available third-party subscription entitlement to the exhibit.
        if (entitlement.mIComrade.isThirdParty()
                && entitlement.mEntitlement == Entitlement.AVAILABLE
                && entitlement.mViewingOption.getOptionType() == OptionType.SUBSCRIPTION) {

            String thirdPartyName = entitlement.mIComrade.getDisplayName(getAppContext(),
                    entitlement.mViewingOption);

            // With several winners a generic providers text is shown. Otherwise the provider's
            // display name is formatted into the single-provider string.
            if (viewModel.hasMultipleWinners()) {
                viewModel.setWatchButtonText(getString(R.string.option_watch_on_providers));
            } else {
                viewModel
                        .setWatchButtonText(String.format(getString(R.string.option_watch_on_third_party),
                                thirdPartyName));
            }
            result = true;
        }
        return result;
    }

    private boolean tryApplyAivAvodAvailableState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement entitlement = viewModel.getBuyBoxWinner();

        // There is an advertisement-supported option from a non third-party (AIV) comrade.
        boolean isAiv = !entitlement.mIComrade.isThirdParty();
        if (entitlement.mViewingOption.getOptionType() == OptionType.ADVERTISEMENT && isAiv) {
            viewModel.setWatchButtonText(getString(R.string.option_watch_free_movie));
            result = true;
        }
        return result;
    }

    private boolean tryApplyPrimeAvailableUserNonPrimeState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement buyBoxWinner = viewModel.getBuyBoxWinner();
        if ("aivprime".equals(buyBoxWinner.mIComrade.getPartnerId())) {
            Entitlement entitlement =
                    buyBoxWinner.mIComrade.getEntitled(buyBoxWinner.mViewingOption.getOptionType());
            // Only SIGNUP matches; any other entitlement from that partner falls through to the
            // later checks.
            if (Entitlement.SIGNUP == entitlement) {
                // Prime non-subscriber
                final String primeMessage;
                // Trial-eligible users get a fixed message; others get a message with the option's
                // price formatted into it.
                if (mControllerContext.userPrimeFreeTrialEligible()) {
                    primeMessage = getString(R.string.option_prime_non_subscriber_message);
                } else {
                    primeMessage = String.format(
                            getString(R.string.option_prime_non_subscriber_message_non_eligible),
                            buyBoxWinner.mViewingOption.getPrice());
                }
                viewModel.setWatchButtonText(primeMessage);
                result = true;
            }
        }
        return result;
    }

    private boolean tryApplyThirdPartyAdvertisementState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement entitlement = viewModel.getBuyBoxWinner();

        // The type is the only test: an ADVERTISEMENT winner from a non-third-party comrade has
        // already matched tryApplyAivAvodAvailableState, so any advertisement winner reaching this
        // point is third-party.
        if (entitlement.mViewingOption.getOptionType() == OptionType.ADVERTISEMENT) {
            String thirdPartyName = entitlement.mIComrade.getDisplayName(getAppContext(),
                    entitlement.mViewingOption);

            if (viewModel.hasMultipleWinners()) {
                viewModel.setWatchButtonText(getString(R.string.option_watch_on_providers));
            } else {
                viewModel.setWatchButtonText(String
                        .format(getString(R.string.option_watch_on_third_party), thirdPartyName));
            }
            result = true;
        }
        return result;
    }

    private boolean tryApplyAivPurchasableOrRentableState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        OptionType optionType = viewModel.getBuyBoxWinner().mViewingOption.getOptionType();

        // buy or rent options exist.
        if ((optionType == OptionType.RENT && mViewingOptionViewModel.mHighestRent != null)
                || (optionType == OptionType.PURCHASE && mViewingOptionViewModel.mHighestBuy != null)) {
            // Only the watch button is disabled, leaving the buy and rent boxes as built. The
            // matching highest rent or buy option must exist, or the winner falls through.
            viewModel.setWatchButtonEnabled(false);
            result = true;
        }
        return result;
    }

    private boolean tryApplyThirdPartySubscriptionsState(WatchButtonsViewModel viewModel) {
        boolean result = false;
        ComradeViewingOptionEntitlement entitlement = viewModel.getBuyBoxWinner();

        // A SUBSCRIPTION winner reaching this point is not an AVAILABLE third-party one, so it
        // gets subscribe text: from the treatment when there are several winners, otherwise from
        // the comrade itself.
        if (entitlement.mViewingOption.getOptionType() == OptionType.SUBSCRIPTION) {
            final String text;
            if (viewModel.hasMultipleWinners()) {
                text = MultipleComradeTreatment.getSubscribeButtonText(getAppContext(),
                        entitlement.mIComrade.getTreatment());
            } else {
                text = entitlement.mIComrade.getSubscribeButtonText(getAppContext(),
                        entitlement.mViewingOption, true);
            }
            viewModel.setWatchButtonText(text);
            result = true;
        }
        return result;
    }

    /**
     * @return a list of the ViewingOptions of the buy box winners and of the highest entitled,
     * rent and buy options
     */
    private List<ViewingOption> getShownViewOptions() {
        // Winners come first, then highest entitled, rent and buy, skipping nulls; duplicates are
        // kept. For example, 2 winners, a null highest entitled and non-null rent and buy give a
        // list of 4.
        final List<ComradeViewingOptionEntitlement> buyBoxWinners =
                mViewingOptionViewModel.mBuyBoxWinners;

        final ComradeViewingOptionEntitlement[] BBstuff =
                { mViewingOptionViewModel.mHighestEntitled,
                        mViewingOptionViewModel.mHighestRent,
                        mViewingOptionViewModel.mHighestBuy };
        final List<ViewingOption> viewingOptions = new ArrayList<ViewingOption>();
        for (int bambi = 0; bambi < buyBoxWinners.size(); bambi++) {
            viewingOptions.add(buyBoxWinners.get(bambi).mViewingOption);
        }

        for (int i = 0; i < BBstuff.length; i++) {
            if (BBstuff[i] != null) {
                viewingOptions.add(BBstuff[i].mViewingOption);
            }
        }
        return viewingOptions;
    }

    /**
     * Convenience method for the application string retrieval
     *
     * @param resId Resource id for the string
     * @return String matching the input resource id
     */
    private String getString(final int resId) {
        // Resolves against the application context, not the activity.
        return getAppContext().getString(resId);
    }

    public boolean watchButtonsHaveFocus() {
        return mControllerContext.getView().hasFocus();
    }

    public boolean giveFirstWatchButtonFocus() {
        return mControllerContext.getView().giveFirstButtonFocus();
    }

    public boolean hasButtons() {
        return mControllerContext.getView().hasButtons();
    }

    /**
     * To be called at the very beginning when the controller is created. Will populate
     * everything.
     *
     * @param item VideoItem to populate the buttons against
     */
    public void populateButtons(final VideoItem item) {
        // A null item, or any call after shutdown, is ignored and the current buttons are left
        // unchanged.
        if (item == null || isShutDown()) {
            return;
        }

        mVideoItem = item;

        // The previous controllers are deregistered and stopped before replacements are created,
        // so each call leaves only the newest pair referenced.
        deregisterControllers();

        // This controller is registered as the display. The activity's application is cast to
        // obtain the service controller used to build the model, which arrives later through
        // bind(ViewingOptionViewModel).
        mViewingOptionsController = new ViewingOptionsController(this, UserAccountManager.getInstance());
        mViewingOptionsController.buildViewModel(
                ((BuellerApplication) mControllerContext.getActivity().getApplication())
                        .getServiceController(),
                item);
        // Its result arrives through bind(PurchaseOptionsViewModel); updateView waits for both
        // binds.
        mPurchaseOptionsController =
                new PurchaseOptionsController(item, this, UserAccountManager.getInstance());
    }

    /**
     * To be called when the price needs to be refreshed.
     */
    public void refreshButtons() {
        // If we don't currently have a video item, don't refresh.
        if (mVideoItem == null || isShutDown()) {
            return;
        }

        // Same rebuild as populateButtons, but against the item already held, so the broadcast
        // receiver can call it without an item.
        deregisterControllers();

        mViewingOptionsController = new ViewingOptionsController(this, UserAccountManager.getInstance());
        mViewingOptionsController.buildViewModel(
                ((BuellerApplication) mControllerContext.getActivity().getApplication())
                        .getServiceController(),
                mVideoItem);
        mPurchaseOptionsController =
                new PurchaseOptionsController(mVideoItem, this, UserAccountManager.getInstance());
    }

    /**
     * Will deregister everything related to this controller
     */
    public void shutDown() {
        // Removes both automatic rebuild triggers, the broadcast and the expiry timer, before
        // stopping the controllers. The flag then blocks later populate and refresh calls.
        getAppContext().unregisterReceiver(mPrimeChangeReceiver);
        mExpiryScheduler.removePendingRunnable();
        deregisterControllers();
        mIsShutDown = true;
    }

    private void deregisterControllers() {
        if (mViewingOptionsController != null) {
            mViewingOptionsController.deRegisterDisplay();
        }
        if (mPurchaseOptionsController != null) {
            mPurchaseOptionsController.onViewStop();
        }
    }

    public boolean isShutDown() {
        return mIsShutDown;
    }

    /**
     * Only a RENTED highest entitled option matters. A past expiry rebuilds now, a future one
     * schedules the rebuild, and a rental without an expiry date cancels any pending task.
     */
    private void checkRentalExpiration(ComradeViewingOptionEntitlement entitlement) {
        if (entitlement == null || entitlement.mViewingOption == null
                || !entitlement.mViewingOption.getOptionType().equals(OptionType.RENTED)) {
            return;
        }
        final Long expiryDelay = msUntilRentalExpired(entitlement.mViewingOption);
        // For example, a rental that expired 5 seconds ago gives -5000 ms, so the rebuild runs now
        // instead of being scheduled.
        if (expiryDelay != null && expiryDelay <= 0) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Expiring the rental items");
            }
            //cancel the pending runnable before running the task now
            mExpiryScheduler.removePendingRunnable();
            // Runs synchronously inside bind. Its populateButtons call stops the controller that
            // is currently delivering this callback and creates new ones.
            newResetViewingOptionsTask().run();
        } else if (expiryDelay != null) {
            // For example, a rental ending in 90 minutes is scheduled 5,400,000 ms ahead.
            mExpiryScheduler
                    .schedule(newResetViewingOptionsTask(), expiryDelay,
                            TimeUnit.MILLISECONDS);
        } else {
            // A null delay means the rental has no expiry date, so any task left from an earlier
            // bind is cancelled.
            mExpiryScheduler.removePendingRunnable();
        }
    }

    /**
     * Returns null for non-RENTED options or a missing date. Otherwise returns the milliseconds
     * from now to expiry, which are negative once the rental has passed.
     */
    private Long msUntilRentalExpired(ViewingOption viewingOption) {
        if (viewingOption.getOptionType() == OptionType.RENTED) {
            final Date expiryDate = viewingOption.getExpirationDate();
            if (expiryDate != null) {
                final Date currentDate = new Date();
                return (expiryDate.getTime() - currentDate.getTime());
            } else {
                Log.w(TAG, "Found a rental viewing option that doesn't have an expiry date.");
            }
        }
        return null;
    }

    /**
     * A new task is made per call. It reads mVideoItem when it runs, so it rebuilds whatever item
     * is current then, and populateButtons makes it a no-op after shutdown.
     */
    private Runnable newResetViewingOptionsTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Invalidating and re-requesting viewing options");
                }
                // The cached viewing options are invalidated before the library refresh and
                // repopulation, so the rebuild does not reuse the expired rental data.
                PlaybackManager.getInstance()
                        .invalidateItemViewingOptions(mVideoItem.getViewingOptionsRef());
                // Refresh the video library
                PlaybackManager.getInstance().refreshVideoLibrary(getAppContext().getServiceController());
                populateButtons(mVideoItem);
            }
        };
    }

    /**
     * Fragment and view this controller operates on.
     */
    static class WatchButtonsControllerContext {
        /**
         * Both are fixed at construction; every getter here reads through them.
         */
        private final DetailsMovieOverviewFragment mFragment;
        private final WatchButtonsView mView;

        public WatchButtonsControllerContext(DetailsMovieOverviewFragment fragment,
                WatchButtonsView view) {
            mFragment = fragment;
            mView = view;
            // The container itself is made non-focusable; focus is handled through the view's own
            // button-focus methods.
            mView.setFocusable(false);
        }

        public ItemDetailsActivity getActivity() {
            // Assumes the fragment is hosted by an ItemDetailsActivity; any other host fails the
            // cast.
            return (ItemDetailsActivity)getFragment().getActivity();
        }

        public DetailsMovieOverviewFragment getFragment() {
            return mFragment;
        }

        public WatchButtonsView getView() {
            return mView;
        }

        public boolean userPrimeFreeTrialEligible() {
            return UserAccountManager.getInstance().isPrimeFreeTrialEligible();
        }

        public boolean currentlyWatching(ViewingOption viewingOption) {
            return ViewingOptionsController.currentlyWatching(viewingOption,
                    true, UserAccountManager.getInstance());
        }

        public boolean showWatchAgain(Entitlement entitlement, ViewingOption viewingOption) {
            // Watch-again applies only to an AVAILABLE entitlement whose viewing is already
            // completed.
            return entitlement == Entitlement.AVAILABLE
                    && ViewingOptionsController.watchCompleted(viewingOption);
        }

    }
}
