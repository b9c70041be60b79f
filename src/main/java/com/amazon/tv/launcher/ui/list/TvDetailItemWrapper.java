/*
 * Binds a TV episode or season item into the TV details screen, both as a decorated cover in the
 * carousel and as its mini details panel. setViewingOptions starts three controllers whose
 * callbacks each store one view model, and onViewModelBind configures and shows the mini details
 * only once all three models and the mini details view are present. Each cover view gets a banner
 * and a watch-progress decoration, held by a DecorationManager kept in the view's tag and released
 * when the view is recycled. Updating the banner decides mBannerOption and mClickBehavior, and
 * clicks on the cover and on the subscribe and play buttons read those two fields later. For
 * episodes the mini details show runtime, air date, rating, language info, a watch or subscribe
 * action and buy buttons for the episode and season offers.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.carousel.decorations.WatchProgressDecoration;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.MultipleComradeTreatment;
import com.amazon.tv.launcher.content.TvViewingOptionsController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroDetailsActivity;
import com.amazon.tv.launcher.ui.purchase.PurchaseOptionsController;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlist;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.MultiLanguageUtils;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.launcher.util.config.PlayVideoItemMgr;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Quality;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.OxfordJoiner;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.FontableButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class TvDetailItemWrapper extends TvItemWrapper {

    private static final String TAG = TvDetailItemWrapper.class.getSimpleName();

    private static final String CS_SUBSCRIBE_NOW_BUTTON_REF = "sub";

    /**
     * Multiplying milliseconds by this gives minutes, and the int cast truncates: 90,000 ms gives
     * 1.5, which becomes 1 minute.
     */
    private static final float MS_TO_MINUTES = 1.f / (1000 * 60);
    /**
     * Starts as NONE, so clicks do nothing until a banner update picks a behavior. configureBanner
     * overwrites it on every call.
     */
    private ClickBehavior mClickBehavior = ClickBehavior.NONE;


    /**
     * The three models below and the inherited mViewModel are all filled asynchronously by
     * controller callbacks. Mini details are configured only when every one of them is non-null.
     */
    private PurchaseOptionsController.PurchaseOptionsViewModel mPurchaseOptionsViewModel;
    private TvViewingOptionsController.ViewModel mTvViewModel;

    /**
     * The entitlement the banner advertises, and the one bought, played or shown on click. It is
     * reset to null at the start of each banner update and stays null for seasons and for episodes
     * with no buy-box winners.
     */
    private ViewingOptionsController.ComradeViewingOptionEntitlement mBannerOption = null;

    private final UserAccountManager mUserAccountManager = UserAccountManager.getInstance();

    /**
     * Owns the two decorations of one cover view. It is created lazily in updateViewDecorations,
     * stored under decoration_manager_view_tag, and released in removeViewDecorations. After a
     * release it must not be used again, which is why the tag is cleared at that point.
     */
    private static class DecorationManager {
        private final BannerDecoration mBannerDecoration =
                BannerDecoration.acquire(BuellerApplication.getApplication());
        private final WatchProgressDecoration mWatchProgressDecoration =
                WatchProgressDecoration.acquire(BuellerApplication.getApplication());
        private final ViewDecorator mViewDecorator;

        /**
         * Acquires both decorations from the application and attaches them to the view's
         * decorator, so constructing one manager per view is enough for later updates.
         */
        public DecorationManager(DecoratedCoverView coverView) {
            mViewDecorator = coverView.getDecorator();
            mViewDecorator.addDecoration(mBannerDecoration);
            mViewDecorator.addDecoration(mWatchProgressDecoration);
        }

        /**
         * Releases both acquired decorations before clearing the decorator, which detaches
         * everything from the view.
         */
        public void clearAndReleaseDecorations() {
            mBannerDecoration.release();
            mWatchProgressDecoration.release();
            mViewDecorator.clear();
        }
    }

    /**
     * Looked up from the factory on each call rather than cached.
     */
    private PlayVideoItemMgr getPlayVideoItemManager() {
        return MgrFactory.getInstance().getPlayVideoItemMgr();
    }

    public TvDetailItemWrapper(Item item, ItemCarouselCallback callback, boolean useEpisodeImage) {
        super(item, callback, useEpisodeImage);
    }

    /**
     * Replaces all viewing-option state for the item. Each controller reports through its display
     * callback, which stores its model and calls onViewModelBind.
     */
    @Override
    public void setViewingOptions(ServiceController serviceController, ViewingOptions viewingOptions) {
        // The stale models are cleared first, so onViewModelBind cannot configure mini details
        // from a mix of old and new models before every new callback has arrived.
        mPurchaseOptionsViewModel = null;
        mViewModel = null;
        mTvViewModel = null;

        // The purchase controller is not kept in a field. Its only effect here is the bind
        // callback that stores mPurchaseOptionsViewModel.
        new PurchaseOptionsController((VideoItem) getItem(),
                new PurchaseOptionsController.IPurchaseOptionsDisplay() {
            @Override
            public BuellerApplication getAppContext() {
                return BuellerApplication.getApplication();
            }
            @Override
            public void bind(PurchaseOptionsController.PurchaseOptionsViewModel vm) {
                mPurchaseOptionsViewModel = vm;
                onViewModelBind();
            }
        }, UserAccountManager.getInstance(), viewingOptions);

        TvViewingOptionsController viewingOptionsController =
                new TvViewingOptionsController((VideoItem) getItem(),
                        viewingOptions, serviceController,
                        new IViewingOptionDisplay() {
                            @Override
                            public void bind(ViewingOptionViewModel data) {
                                mViewModel = data;
                                onViewModelBind();
                            }
                        },
                        new TvViewingOptionsController.ITvViewingOptionsDisplay() {
                            @Override
                            public void bind(TvViewingOptionsController.ViewModel vm) {
                                mTvViewModel = vm;
                                onViewModelBind();
                            }
                        }, mUserAccountManager);
        // Only this controller is told to build its model explicitly. Its two display callbacks
        // fill mViewModel and mTvViewModel.
        viewingOptionsController.buildViewModel(viewingOptions);
    }

    /**
     * Called after every bind. If the mini details view is not yet set, nothing happens, and the
     * configuration happens through the normal mini-details path instead.
     */
    private void onViewModelBind() {
        if(mViewModel != null &&
                mTvViewModel != null &&
                mPurchaseOptionsViewModel != null &&
                mMiniDetails != null) {

            configureMiniDetails(mMiniDetails);
            onMiniDetailsShown(mMiniDetails);
        }
    }

    @Override
    public void onItemClick(View view) {
        // The view's context must be a TvZeroDetailsActivity, otherwise the cast throws.
        final TvZeroDetailsActivity activity = (TvZeroDetailsActivity) view.getContext();
        final String refMarker = mCarouselCallback.generateRefMarker(getItem().getRef(), false);
        executeClickBehavior(activity, refMarker);
    }

    @Override
    public void onPlayButtonPressed(ActivityBase context) {
        // Registers this wrapper with the play manager before the inherited play logic runs.
        getPlayVideoItemManager().configurePlayUnsupportedHandler(this);
        super.onPlayButtonPressed(context);
    }

    @Override
    public void onMiniDetailsShown(final DynamicMiniDetailsView miniDetails) {
        super.onMiniDetailsShown(miniDetails);
        final SmartlistIdentifier watchlistIdentifier = getWatchlistButtonIdentifier();
        // The watchlist state is only looked up and applied when the item provides a watchlist
        // identifier.
        if (watchlistIdentifier != null) {

            final GlobalSmartlist.SmartlistItemState inWatchlist = SmartlistManager.getInstance().inSmartlist(
                    SmartlistManager.GlobalList.WATCHLIST, watchlistIdentifier);
            setWatchlistState(miniDetails, inWatchlist);
        }
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int id, View v) {
        //prefer subclass's ref marker generation with tv show ref for mini details buttons
        //only the subscribe now and watch buttons are handled here
        final String refMarker;
        if (mCarouselCallback == null) {
            refMarker = null;
        } else {
            // The marker is built from the wrapper id plus an underscore, and each button appends
            // its own suffix. For example, a base of X gives X_sub for subscribe and X_wcnt for
            // watch.
            refMarker = mCarouselCallback.generateRefMarker(getId(),false)+"_";
        }
        switch (id) {
            case R.id.subscribe_now:
                executeClickBehavior((TvZeroDetailsActivity) miniDetails.getContext(),
                        refMarker+CS_SUBSCRIBE_NOW_BUTTON_REF);
                break;
            case R.id.play_movie_button:
                executeClickBehavior((TvZeroDetailsActivity) miniDetails.getContext(), refMarker+"wcnt");
                break;
            default:
                // Any other button, such as a buy or watch-from-start button, goes to the
                // inherited handling.
                super.onMiniDetailsButtonClick(miniDetails,id,v);
                break;
        }
    }

    @Override
    protected void reportAddToWatchListEvent(final DynamicMiniDetailsView miniDetails, final String pageType, final String refMarker, final Map<String, String> csItemData) {
        // The event is reported against the whole series, fetched asynchronously from the
        // activity, not against the episode or season this wrapper holds.
        final TvZeroDetailsActivity activity = (TvZeroDetailsActivity) miniDetails.getContext();
        activity.getSeries(new ObjectCallback<TvSeries>() {
            @Override
            public void onCallback(TvSeries series) {
                EventBasedAttributionReporter.getInstance().reportAddToWatchListEvent(series, pageType, refMarker, csItemData);
            }
        });
    }

    /**
     * Acts on the behavior and entitlement chosen by the most recent banner update, so a cover
     * click and the matching mini-details button do the same thing.
     */
    private void executeClickBehavior(final TvZeroDetailsActivity activity, String refMarker) {
        switch (mClickBehavior) {
            case NONE:
                    //do nothing
                break;
            case PURCHASE_PLAY_BEST:
                // Purchasing or playing happens only when the banner picked an option. Otherwise
                // the click is ignored.
                if (mBannerOption != null) {
                    getPlayVideoItemManager().configurePlayUnsupportedHandler(this);
                    buyAndPlayVideoItem(activity,
                            (VideoItem)getItem(), mBannerOption.mViewingOption,
                            false,
                            refMarker, mCarouselCallback.getClickStreamPageType());
                }
            break;
            case SHOW_MWTW:
                // SHOW_MWTW is only set by configureMultiBuyBoxWinnerBanner, which also sets
                // mBannerOption, so the option is present in this case.
                clickMoreWaysToWatch(mBannerOption.mViewingOption, refMarker);
                break;
        }
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        // The style must be tvDetailsEpisodes or tvDetailsSeasons. An episode in the seasons
        // style, or any other style or type, falls through to the log and returns null.
        final String style = miniDetails.getStyle();

        if ("tvDetailsEpisodes".equals(style)) {
            if (getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                return LauncherMiniDetailsLayoutSpecs.getTvDetailsEpisodesLayoutSpec();
            } else if (getType().equals("com.amazon.mediabrowse.tvseason@1")){
                return LauncherMiniDetailsLayoutSpecs.getTvDetailsSeasonsLayoutSpec();
            }
        } else if ("tvDetailsSeasons".equals(style)) {
            if (getType().equals("com.amazon.mediabrowse.tvseason@1")) {
                return LauncherMiniDetailsLayoutSpecs.getTvDetailsSeasonsLayoutSpec();
            }
        }

        Log.e(TAG, "Unable to set mini details for item with type="+getType());
        return null;
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails, boolean itemTagsMatch) {
        // While any model is still missing this reports success without filling anything.
        // onViewModelBind configures again once all three have arrived.
        if(mViewModel == null || mTvViewModel == null || mPurchaseOptionsViewModel == null ) {
            return IMiniDetailsProvider.ConfigureResult.SUCCESS;
        }

        if (getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            final TvEpisode episode = (TvEpisode) getItem();
            setMiniDetailsForEpisode(miniDetails, episode);
        } else if (getType().equals("com.amazon.mediabrowse.tvseason@1")){
            final TvSeason season = (TvSeason) getItem();

            // Seasons show only their description, while episodes get the full layout below.
            miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), season.getDescription());
        }
        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    private void setMiniDetailsForEpisode(final DynamicMiniDetailsView miniDetails, final TvEpisode episode) {
        setRuntime(miniDetails, episode.getRuntime());
        setAirDate(miniDetails, episode.getReleaseDateParsed());
        // Episodes show no seasons text, so it is cleared with null.
        setSeasonsText(miniDetails, null);
        //title & description
        final Resources resources = miniDetails.getContext().getResources();

        String subTitle = episode.getSubtitle();
        String description = episode.getDescription();

        Context ctx = miniDetails.getContext();
        // The subtitle, which is the episode name, and the description are merged into one styled
        // text and ellipsized together.
        SpannableStringBuilder descriptionText = UIUtils.getDescriptionTextInCustomFont(
                ctx, subTitle, description, false);
        miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), descriptionText, this);

        final ContentRating contentRating = episode.getContentRating();
        Drawable ratingDrawable = UIUtils.getDrawableForRating(contentRating, resources);
        setRating(miniDetails, ratingDrawable);
        setSubtitleSupport(miniDetails, UIUtils.hasSubtitleSupport(getViewingOptions()));
        final String multiLanguageTracks =
                MultiLanguageUtils.getMultiLanguageBoxText(miniDetails.getContext(),
                        getViewingOptions());
        setMultiLanguageTracks(miniDetails, multiLanguageTracks);

        // Guillemets come from the multi-language text built just above. When that text has them,
        // mini details is told not to ellipsize on its own.
        final boolean hasGuillemet = MultiLanguageUtils.hasGuillemet(getViewingOptions());
        // Prevent mini-details from doing it's own, automatic ellipsizing on this text.
        miniDetails.setForceEllipsized(hasGuillemet);
        // Only SIGNUP and AVAILABLE entitlements configure an action button. Any other
        // entitlement, or no banner option, leaves both buttons as they were.
        if(mBannerOption != null) {
            switch(mBannerOption.mEntitlement) {
                case SIGNUP:
                    setupMiniDetailsActionButtonForSignUp(miniDetails);
                    break;
                case AVAILABLE:
                    setupMiniDetailsActionButtonForAvailable(miniDetails);
                    break;
            }
        }
        // These steps run last because both recompute the best viewing option and set the
        // visibility of the remaining buttons.
        setWatchFromStartButtonVisibility(miniDetails);
        setupPurchaseOptions(miniDetails);
    }

    private void setWatchFromStartButtonVisibility(DynamicMiniDetailsView miniDetails) {
        // Stores the best option in the inherited play field, so watch-from-start plays the same
        // option whose progress is checked here.
        mEpisodePlayViewingOption = getBestViewingOption();
        final boolean watchFromStartVisible = ViewingOptionsController.currentlyWatching(mEpisodePlayViewingOption,
                true, mUserAccountManager);
        miniDetails.setButtonIsVisible(R.id.watch_from_start_button, watchFromStartVisible);
    }

    private void setupPurchaseOptions(DynamicMiniDetailsView miniDetails) {
        if(mTvViewModel != null) {
            // Collects every option already shown on a button, so the more-ways-to-watch check can
            // tell whether other options remain beyond them.
            final List<ViewingOption> displayedViewingOptions = new ArrayList<ViewingOption>();
            final ViewingOption bestViewingOption = getBestViewingOption();
            if (bestViewingOption != null) {
                displayedViewingOptions.add(bestViewingOption);
            }

            final Pair<TvEpisode, ViewingOptionsController.ComradeViewingOptionEntitlement> episodeOffer =
                    mTvViewModel.getEpisodeOffer();
            if (episodeOffer != null) {
                // While the best option is being watched, the episode buy button is hidden and its
                // option is not counted as displayed.
                if (!ViewingOptionsController.currentlyWatching(getBestViewingOption(), true, mUserAccountManager)) {
                    setupEpisodeBuyButton(miniDetails, episodeOffer.first, episodeOffer.second.mViewingOption);
                    displayedViewingOptions.add(episodeOffer.second.mViewingOption);
                } else {
                    miniDetails.setButtonIsVisible(R.id.buy_episode_button, false);
                }
            } else {
                miniDetails.setButtonIsVisible(R.id.buy_episode_button, false);
            }

            final Pair<TvSeason, ViewingOptionsController.ComradeViewingOptionEntitlement> seasonOffer =
                    mTvViewModel.getSeasonOffer();
            if (seasonOffer != null) {
                // The season offer is shown whether or not the episode is being watched.
                setupSeasonForEpisodeBuyButton(miniDetails, seasonOffer.first, seasonOffer.second.mViewingOption);
                displayedViewingOptions.add(seasonOffer.second.mViewingOption);
            } else {
                miniDetails.setButtonIsVisible(R.id.buy_season_button, false);
            }
            if (UIUtils.shouldShowMoreWaysToWatch(mPurchaseOptionsViewModel, displayedViewingOptions)) {
                miniDetails.setButtonIsVisible(R.id.more_ways_to_watch_button, true);
            } else {
                miniDetails.setButtonIsVisible(R.id.more_ways_to_watch_button, false);
            }
        } else {
            // Without the TV model, all three purchase buttons are hidden.
            miniDetails.setButtonIsVisible(R.id.buy_episode_button, false);
            miniDetails.setButtonIsVisible(R.id.buy_season_button, false);
            miniDetails.setButtonIsVisible(R.id.more_ways_to_watch_button, false);
        }

    }

    private void setupMiniDetailsActionButtonForAvailable(DynamicMiniDetailsView miniDetails) {
        final Button actionButton = (Button) miniDetails.getView(R.id.play_movie_button);
        final Context context = actionButton.getContext();

        CharSequence watchNowText = null;
        // First-party offers say resume while being watched, and otherwise use the provider's own
        // available text.
        if(!mBannerOption.mIComrade.isThirdParty()) {

            if(ViewingOptionsController.currentlyWatching(mBannerOption.mViewingOption,
                    true, UserAccountManager.getInstance())) {
                watchNowText = context.getString(R.string.resume);
            } else {
                watchNowText = mBannerOption.mIComrade.getAvailableButtonText(context,
                        mBannerOption.mViewingOption);
            }
        } else {
            // For third-party offers the text depends on the click behavior. Under NONE the text
            // stays null and the button is left untouched.
            switch(mClickBehavior) {
                case PURCHASE_PLAY_BEST:
                    watchNowText = mBannerOption.mIComrade.getAvailableButtonText(context,
                            mBannerOption.mViewingOption);
                    break;
                case SHOW_MWTW:
                    watchNowText = context.getString(R.string.option_watch_on_providers);
                    break;
            }
        }
        if(watchNowText != null) {
            actionButton.setText(watchNowText);
            miniDetails.setViewVisibility(actionButton, true);
            getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.play_movie_button);
        }
    }

    private void setupMiniDetailsActionButtonForSignUp(DynamicMiniDetailsView miniDetails) {
        final TextView actionButton = (TextView) miniDetails.getView(R.id.subscribe_now);
        CharSequence subscribeText = null;
        // PURCHASE_PLAY_BEST uses the single provider's text, while SHOW_MWTW uses a
        // treatment-wide text that covers several providers. NONE leaves the button untouched.
        switch(mClickBehavior) {
            case PURCHASE_PLAY_BEST:
                subscribeText = mBannerOption.mIComrade.getSubscribeButtonText(actionButton.getContext(),
                        mBannerOption.mViewingOption, false);
                break;
            case SHOW_MWTW:
                subscribeText = MultipleComradeTreatment.getSubscribeButtonText(actionButton.getContext(),
                        mBannerOption.mIComrade.getTreatment());
                break;
        }
        if(subscribeText != null) {
            actionButton.setText(subscribeText);
            miniDetails.setViewVisibility(actionButton, true);
            getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.subscribe_now);
        }
    }

    /**
     * Returns null when there are no viewing options or when the controller finds no best option.
     */
    private ViewingOption getBestViewingOption(){
        if (getViewingOptions() != null) {
            final ViewingOptionsController.ComradeViewingOptionEntitlement bestticPair = ViewingOptionsController.getBestOption(getViewingOptions(), UserAccountManager.getInstance());
            if (bestticPair != null) {
                return bestticPair.mViewingOption;
            }
        }
        return null;
    }

    private void setupEpisodeBuyButton(DynamicMiniDetailsView miniDetails, TvEpisode episode, ViewingOption viewingOption) {
        // Stored in the inherited field so a later buy-episode click buys this exact option.
        mEpisodeBuyViewingOption = viewingOption;
        final FontableButton buyButton = (FontableButton) miniDetails.getView(R.id.buy_episode_button);
        String buttonText = getButtonText(miniDetails.getContext(), R.string.buy_episode,
                episode.getEpisodeNumberInSeason(), viewingOption.getQuality(), viewingOption.getPrice());
        buyButton.setText(buttonText);
        miniDetails.setButtonIsVisible(R.id.buy_episode_button,true);
        getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.buy_episode_button);
    }

    private void setupSeasonForEpisodeBuyButton(DynamicMiniDetailsView miniDetails, TvSeason season, ViewingOption viewingOption) {
        // The season and its option are kept so a buy-season click buys this season at this price.
        mSeasonToBuy = season;
        mSeasonBuyViewingOption = viewingOption;

        final FontableButton buyButton = (FontableButton) miniDetails.getView(R.id.buy_season_button);
        String buttonText = getButtonText(miniDetails.getContext(), R.string.buy_season,
                mSeasonToBuy.getSeasonNumber(),
                viewingOption.getQuality(), viewingOption.getPrice());
        buyButton.setText(buttonText);
        miniDetails.setButtonIsVisible(R.id.buy_season_button,true);
        getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.buy_season_button);
    }

    /**
     * The format takes three arguments: the number, then quality, then price. A null quality or
     * price becomes an empty string, so the format call never receives null for them.
     */
    private String getButtonText(Context context, int format, int episodeNumber,
                                 Quality quality, String price) {
        final String qualityText = quality == null ? "" : quality.toString();
        final String priceText = price == null ? "" : price;
        return context.getString(format, episodeNumber, qualityText, priceText);
    }

    @Override
    public void removeViewDecorations(DecoratedCoverView v) {
        super.removeViewDecorations(v);

        // When the tag holds a manager, its decorations are released and the tag cleared, so the
        // next update on this recycled view builds a new manager.
        final DecorationManager decorationHolder = (DecorationManager) v.getTag(R.id.decoration_manager_view_tag);
        if (decorationHolder != null) {
            decorationHolder.clearAndReleaseDecorations();
            v.setTag(R.id.decoration_manager_view_tag, null);

        } else if (!Utils.isUserBuild()) {
            // A missing manager means decorations were removed without a prior update. Non-user
            // builds treat this as an error, while user builds ignore it.
            throw new AssertionError("View tag is null. This should never happen if recycling is working correctly.");
        }
    }

    @Override
    public void updateViewDecorations(DecoratedCoverView v, boolean isSelected) {
        super.updateViewDecorations(v, isSelected);

        // The manager is created only the first time a view is decorated and reused on later
        // updates.
        DecorationManager decorationManager = (DecorationManager) v.getTag(R.id.decoration_manager_view_tag);
        if (decorationManager == null) {
            decorationManager = new DecorationManager(v);
            v.setTag(R.id.decoration_manager_view_tag, decorationManager);
        }

        // The banner update runs before the watch-progress update and also sets mBannerOption and
        // mClickBehavior as a side effect.
        updateBannerDecoration(decorationManager.mBannerDecoration, isSelected, v.getContext());
        updateWatchProgressDecoration(decorationManager.mWatchProgressDecoration);
    }

    private void updateBannerDecoration(final BannerDecoration bannerDecoration, boolean isSelected, final Context context) {
        mBannerOption = null;
        // Seasons get a title with the season number, no subtitle, no icon and no click behavior.
        // For types other than season or episode, the banner and mClickBehavior are left
        // unchanged.
        if (getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            final TvSeason season = (TvSeason) getItem();
            String spannableTitle = String.format(context.getString(R.string.tv_zero_item_season), season.getSeasonNumber());
            configureBanner(bannerDecoration, isSelected, spannableTitle, null, false, ClickBehavior.NONE, null);

        } else if (getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            final TvEpisode episode = (TvEpisode) getItem();
            configureEpisodeBanner(bannerDecoration, episode, isSelected, context);
        }
    }

    private void configureEpisodeBanner(BannerDecoration bannerDecoration, TvEpisode episode,
                                        boolean isSelected, Context context) {
        String spannableTitle = String.format(context.getString(R.string.tv_zero_item_episode),
                episode.getSeasonNumber(), episode.getEpisodeNumberInSeason());
        final ViewingOptionViewModel viewingOptionModel = getViewingOptions();

        // With no viewing options or no buy-box winners, the episode is shown as unavailable and
        // clicks do nothing.
        if(viewingOptionModel == null || viewingOptionModel.mBuyBoxWinners.size() == 0) {
            String subtitle = context.getString(R.string.tv_zero_item_episode_unavailable);
            configureBanner(bannerDecoration, isSelected, spannableTitle, subtitle, shouldShowIcon(), ClickBehavior.NONE, null);
            return;
        } else if(viewingOptionModel.mBuyBoxWinners.size() != 1 && viewingOptionModel.mBuyBoxWinners.get(0).mIComrade.isThirdParty()) {
            configureMultiBuyBoxWinnerBanner(bannerDecoration, viewingOptionModel.mBuyBoxWinners, spannableTitle, isSelected, context);
            return;
        }

        final ViewingOptionsController.ComradeViewingOptionEntitlement bestticPair =
                ViewingOptionsController.getBestOption(viewingOptionModel, UserAccountManager.getInstance());

        final String subtitle;
        // While the episode is being watched, the subtitle shows the time remaining. For example,
        // a 44-minute runtime with 600,000 ms of progress gives 44 - 10 = 34 minutes.
        if(ViewingOptionsController.currentlyWatching(bestticPair.mViewingOption, true,
                UserAccountManager.getInstance())) {
            // mStringBuilder is a reused buffer, so it is emptied before the duration is written
            // into it.
            mStringBuilder.delete(0, mStringBuilder.length());
            final int runtimeMinutes = episode.getRuntime();
            final long progressMs = bestticPair.mViewingOption.getProgressMS();
            final int remainingMinutes = runtimeMinutes - (int)(progressMs * MS_TO_MINUTES);
            com.amazon.tv.caltrain.util.UIUtils.getDurationString(mStringBuilder, remainingMinutes, context);
            subtitle = context.getString(R.string.tv_zero_time_remaining, mStringBuilder.toString());
        } else {
            // When the episode is not being watched, the provider supplies its own banner text for
            // the option.
            subtitle = bestticPair.mIComrade.getTvZeroBannerText(context, bestticPair.mViewingOption);
        }
        final boolean showIcon = shouldShowIcon();
        configureBanner(bannerDecoration, isSelected, spannableTitle, subtitle, showIcon, ClickBehavior.PURCHASE_PLAY_BEST, null);
        getSimpleConfigMgr().updateBannerDecorationForConfig(bannerDecoration);
        // Set last, after configureBanner has chosen PURCHASE_PLAY_BEST, so a click buys or plays
        // this exact option.
        mBannerOption = bestticPair; //set this to be bought when clicked.
    }

    private void configureMultiBuyBoxWinnerBanner(BannerDecoration bannerDecoration,
                                                  List<ViewingOptionsController.ComradeViewingOptionEntitlement> voComrades,
                                                  String spannableTitle,
                                                  boolean isSelected,
                                                  Context context) {
        Validate.isTrue(voComrades.size() >= 2, "voComrades must have 2 or more elements: %d");
        // Only the first winner's entitlement is checked. If it is AVAILABLE, the banner lists
        // every provider name, otherwise it shows the subscription text for the first provider's
        // treatment.
        final boolean isEntitledToOne = (voComrades.get(0).mEntitlement == Entitlement.AVAILABLE);

        if(isEntitledToOne) {
            final StringBuilder fullSubtitle = new StringBuilder();
            fullSubtitle.append(context.getResources().getString(R.string.tv_zero_item_watch_on_provider_list));
            List<String> comradeNames = new ArrayList<String>(voComrades.size());
            final int size = voComrades.size();
            for (int idx = 0; idx < size; ++idx) {
                final ViewingOptionsController.ComradeViewingOptionEntitlement cvoe = voComrades.get(idx);
                comradeNames.add(cvoe.mIComrade.getDisplayName(context, cvoe.mViewingOption));
            }

            // The names are joined as an "or" list and appended after the lead-in text.
            OxfordJoiner.orList(context).appendTo(fullSubtitle, comradeNames);
            final String observedHint =
                    context.getResources().getString(R.string.tv_zero_item_watch_on_provider_replacement);
            configureBanner(bannerDecoration, isSelected, spannableTitle, fullSubtitle.toString(), true, ClickBehavior.SHOW_MWTW, observedHint);

        } else {
            String subscriptionText =
                    MultipleComradeTreatment.getSubscriptionBannerText(context, voComrades.get(0).mIComrade.getTreatment());
            configureBanner(bannerDecoration, isSelected, spannableTitle, subscriptionText, false, ClickBehavior.SHOW_MWTW, null);

        }

        // The first winner is kept for both branches. Its viewing option is what
        // more-ways-to-watch opens on click.
        mBannerOption = voComrades.get(0);
    }

    private void configureBanner(BannerDecoration bannerDecoration, boolean isSelected, String spannableTitle,
                                 String subtitle, boolean showIcon, ClickBehavior clickBehavior, String replacementSubtitle) {
        // Every banner highlights its subtitle, and focus changes in onMiniDetailsFocusChange may
        // turn the highlight off later.
        bannerDecoration.setupBanner(spannableTitle, subtitle, showIcon, true);
        bannerDecoration.setHighlightSubtitle(true);
        // The replacement is set only when one is given. A null leaves the banner's existing
        // replacement setting unchanged.
        if(replacementSubtitle != null) {
            bannerDecoration.setSubtitleDoesNotFitReplacement(replacementSubtitle);
        }
        // Only the selected cover shows its subtitle, animated. Unselected covers have it hidden.
        if (isSelected) {
            bannerDecoration.showSubtitle(true);
        } else {
            bannerDecoration.hideSubtitle(false);
        }
        mClickBehavior = clickBehavior;
    }

    protected void updateWatchProgressDecoration(final WatchProgressDecoration watchProgressDecoration) {
        boolean shouldBeVisible = false;
        final ViewingOptionsController.ComradeViewingOptionEntitlement entitledComrade = getEntitledComrade();
        // Progress is shown only for episodes with an entitled provider that has a viewing option.
        // Every other case hides the bar.
        if (entitledComrade != null && entitledComrade.mViewingOption != null && getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            final ViewingOption vo = entitledComrade.mViewingOption;
            final boolean watching = ViewingOptionsController.currentlyWatching(vo, true, mUserAccountManager);
            final boolean watchCompleted = ViewingOptionsController.watchCompleted(vo);
            shouldBeVisible = watching || watchCompleted;
            if (shouldBeVisible) {
                // An episode in progress shows its real percentage, and a finished one shows a
                // full bar of 100.
                watchProgressDecoration.setProgress(watching ? vo.getProgressPercent() : 100);
            }
        }
        watchProgressDecoration.setVisibility(shouldBeVisible);
    }

    /**
     * This does nothing for a view that has never been decorated, since such a view has no manager
     * in its tag.
     */
    public static void hideSubtitle(DecoratedCoverView coverView) {
        final DecorationManager decorationHolder = (DecorationManager) coverView.getTag(R.id.decoration_manager_view_tag);
        if (decorationHolder != null) {
            decorationHolder.mBannerDecoration.hideSubtitle(true);
        }
    }

    public static void showSubtitle(DecoratedCoverView coverView, boolean animate) {
        final DecorationManager decorationHolder = (DecorationManager) coverView.getTag(R.id.decoration_manager_view_tag);
        if (decorationHolder != null) {
            decorationHolder.mBannerDecoration.showSubtitle(animate);
        }
    }

    @Override
    public void onMiniDetailsFocusChange(DynamicMiniDetailsView detailsView, int id, View selectedButton,
            com.amazon.tv.carousel.CarouselView<?> carousel) {
        super.onMiniDetailsFocusChange(detailsView,id,selectedButton,carousel);

        DecoratedCoverView coverView = (DecoratedCoverView) carousel.getSelectedView();
        if (coverView != null) {
            final DecorationManager decorationHolder = (DecorationManager) coverView.getTag(R.id.decoration_manager_view_tag);
            if (decorationHolder != null) {
                // The selected cover's subtitle stays highlighted only while the mini details view
                // does not have focus.
                decorationHolder.mBannerDecoration.setHighlightSubtitle(!detailsView.isFocused());
            }
        }
    }

    @Override
    protected String getReadMoreTextTitle() {
        final VideoItem videoItem = (VideoItem) getItem();
        // The read-more title is the video item's subtitle, such as the episode name, rather than
        // the item title.
        return videoItem.getSubtitle();
    }

    /**
     * NONE ignores clicks, PURCHASE_PLAY_BEST buys or plays mBannerOption, and SHOW_MWTW opens
     * more ways to watch for mBannerOption.
     */
    private enum ClickBehavior {
        NONE,
        PURCHASE_PLAY_BEST,
        SHOW_MWTW
    }
}
