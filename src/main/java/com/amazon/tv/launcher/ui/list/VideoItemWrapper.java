/*
 * Wraps one video item (a movie, TV episode, TV season or TV series) so a carousel can show it and
 * react to it. It fills a mini-details panel with the title, description, ratings, years, seasons,
 * subtitle and language info and watchlist state, and it turns clicks and the play/pause key into
 * playback, a trailer, the details screen, a watchlist add or remove, or removal from the list.
 * setViewingOptions builds mViewModel asynchronously through a controller, and the model's highest
 * entitled option decides whether "play" starts playback or opens the details screen instead. The
 * optional carousel callback supplies ref markers, the clickstream page type and the metric
 * location; without it, metrics are still reported but with null values. A watchlist toggle
 * disables its button until the shared smartlist callback re-enables it.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.IViewingOptionDisplay;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoResourceContentCaching;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.metrics.Carousel1DDwellMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.details.movie.MovieDetailsActivity;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroDetailsActivity;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroUserVideoAction;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlist;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.smartlist.SmartlistStateUIHelper;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.MultiLanguageUtils;
import com.amazon.tv.launcher.util.PreloadVideoContentTask;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.launcher.util.WatchlistHelper;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.EllipsizedTextView;
import com.amazon.tv.view.FontableButton;
import com.amazon.tv.view.FontableTextView;
import com.amazon.tv.view.ImageViewLTR;
import com.amazon.tv.view.MiniDescriptionTextView;

import java.util.Date;
import java.util.Map;

public class VideoItemWrapper extends ItemWrapper implements MiniDescriptionTextView.ReadMoreTextGenerator {
    /**
     * Each CS_*_REF suffix is appended after "_" to the callback's generated ref marker, so every
     * button reports its own marker, for example "<marker>_wtrl" for the trailer button.
     */
    private static final String TAG = VideoItemWrapper.class.getSimpleName();
    protected static final String CS_WATCH_TRAILER_BUTTON_REF = "wtrl";
    protected static final String CS_ADD_TO_WATCHLIST_BUTTON_REF = "wtl";
    protected static final String CS_REMOTE_PLAY_BUTTON_REF = "rply";
    protected static final String CS_WATCH_BUTTON_REF = "wcnt";

    /**
     * Null when built through the single-argument constructor; every use below checks for null
     * first and falls back to null metric values or a logged error.
     */
    protected final ItemCarouselCallback mCarouselCallback;

    /**
     * Supplies the config manager that restyles mini-details buttons after their state or enabled
     * flag changes.
     */
    protected SimpleConfigMgr getSimpleConfigMgr() {
        return MgrFactory.getInstance().getSimpleConfigMgr();
    }

    /**
     * Stays null until the viewing-options controller binds a model; while it is null,
     * getEntitledComrade returns null, so play requests open the details screen instead of
     * playing.
     */
    protected ViewingOptionViewModel mViewModel;
    private final String mSmartlistItemId;
    private final SmartlistIdentifier mSmartlistIdentifier;
    private final UserAccountManager mUserAccountManager;

    /**
     * The item must be a VideoItem, because the cast fails for any other type. A
     * SmartlistIdentifier is built only when the item carries a smartlist item id. Without one,
     * the watchlist identifier is null, so the panel never sets a watchlist state and a watchlist
     * click only logs an error.
     */
    public VideoItemWrapper(Item item, ItemCarouselCallback carouselCallback) {
        super(item);
        mCarouselCallback = carouselCallback;
        final VideoItem vItem = (VideoItem) item;
        mSmartlistItemId = vItem.getSmartlistItemId();
        if (vItem.getSmartlistItemId() != null) {
            mSmartlistIdentifier = new SmartlistIdentifier(item.getRef(), vItem.getSmartlistItemId());
        } else {
            mSmartlistIdentifier = null;
        }
        mUserAccountManager = UserAccountManager.getInstance();
    }

    public VideoItemWrapper(Item item) {
        this(item, null);
    }

    /**
     * Resolves the carousel-sized image id for the item's image URL and stores it under the
     * carousel URL params; nothing is stored when the item has no image URL.
     */
    public void initCachedFileId() {
        String url = getImageUrl();
        if (url != null) {
            setCachedFileId(ImageManager.UrlParams.FOR_CAROUSEL,
                    ImageManager.getInstance().getImageId(url, ImageManager.UrlParams.FOR_CAROUSEL));
        }
    }

    /**
     * The controller reports its result through the anonymous display's bind. That stores the
     * model and, if a panel is attached, reconfigures it at once, so entitlement-dependent parts
     * such as subtitle and language text follow the new options.
     */
    public void setViewingOptions(final ServiceController serviceController, final ViewingOptions viewingOptions) {
        final ViewingOptionsController viewingOptionsController =
                new ViewingOptionsController(new IViewingOptionDisplay() {
                    @Override
                    public void bind(final ViewingOptionViewModel data) {
                        mViewModel = data;
                        if (mMiniDetails != null) {
                            configureMiniDetails(mMiniDetails);
                        }
                    }
                }, mUserAccountManager);
        viewingOptionsController.buildViewModel(viewingOptions);
    }

    public ViewingOptionViewModel getViewingOptions() {
        return mViewModel;
    }

    public SmartlistIdentifier getSmartlistIdentifier() {
        return mSmartlistIdentifier;
    }

    public String getSmartlistItemId() {
        return mSmartlistItemId;
    }

    /**
     * Returns the highest entitled viewing option, or null when no model has been bound yet or
     * when the model holds no entitlement.
     */
    protected ViewingOptionsController.ComradeViewingOptionEntitlement getEntitledComrade() {
        return mViewModel != null && mViewModel.mHighestEntitled != null ? mViewModel.mHighestEntitled : null;
    }

    @Override
    public void onItemClick(final View view) {
        // The view's context must be an ActivityBase; displayDetailsActivityWithSound casts it
        // again to reach the audio manager.
        final ActivityBase context = (ActivityBase) view.getContext();
        displayDetailsActivityWithSound(context);
    }

    private void displayDetailsActivityWithSound(Context context) {
        final LauncherAudioManager audioManager = (((ActivityBase) context).getAudioManager());
        // The select sound is skipped when the activity has no audio manager, but the details
        // screen still opens.
        if (audioManager != null) {
            audioManager.playNavSelectSound();
        }
        displayDetailsActivity(context);
    }

    public void displayDetailsActivity(Context context) {
        final Item actualItem = getItem();
        // On the library screen, a bound model with no entitlement makes the playback manager
        // invalidate the item's viewing options, keyed by its viewing-options ref. This happens
        // before the details screen is launched.
        if (getScreenType() == ScreenType.LIBRARY_FRAGMENT && mViewModel != null) {
            final ViewingOptionsController.ComradeViewingOptionEntitlement entitledComrade = getEntitledComrade();
            if (entitledComrade == null) {
                final PlaybackManager playbackManager = PlaybackManager.getInstance();
                playbackManager.invalidateItemViewingOptions(((VideoItem) actualItem).getViewingOptionsRef());
            }
        }
        // With preloading enabled, the content caching manager is handed to the next activity
        // before the intent is started.
        if (PreloadVideoContentTask.isPreloadEnabled()) {
            final VideoResourceContentCaching cachingManager = AivContentCachingManager.getInstance();
            cachingManager.passControlToNextActivity();
        }

        final String type = actualItem.getType();
        final Intent intent;
        // Episodes, seasons and series all open the TV details activity, and movies open the movie
        // details activity. Any other type logs and returns without launching on user builds, and
        // throws AssertionError on other builds.
        if ("com.amazon.mediabrowse.tvepisode@1".equals(type) || "com.amazon.mediabrowse.tvseason@1".equals(type) ||
                "com.amazon.mediabrowse.tvseries@1".equals(type)) {
            intent = new Intent(context, TvZeroDetailsActivity.class);
        } else if ("com.amazon.mediabrowse.movie@1".equals(type)) {
            intent = new Intent(context, MovieDetailsActivity.class);
        } else {
            if (Utils.isUserBuild()) {
                Log.e(TAG, "Unable to determine proper details activity to launch");
                return;
            } else {
                throw new AssertionError("Unable to determine proper details activity to launch");
            }
        }

        // The item ref always goes in as "UUID". The ref marker and any extra extras are added
        // only when a carousel callback exists.
        intent.putExtra("UUID", actualItem.getRef());
        if (mCarouselCallback != null) {
            intent.putExtra("refMarker", mCarouselCallback.generateRefMarker(actualItem.getRef(), false));
            mCarouselCallback.addIntentExtras(intent, getItem().getRef());
        }

        // The dwell metric is reported before startActivity, with a null location when there is no
        // callback.
        final LauncherMetrics.MetricLocation location = (mCarouselCallback == null) ? null : mCarouselCallback
                .getMetricPlaybackLocation();
        Carousel1DDwellMetrics.getInstance().reportDetailPageLaunch(location);
        context.startActivity(intent);
    }

    @Override
    protected Object getMiniDetailsItemTag() {
        return getItem();
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails,
            boolean itemTagsMatch) {
        // A null item yields NO_MINI_DETAILS and leaves the panel untouched.
        final VideoItem item = (VideoItem) getItem();
        if (item == null) {
            return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        }
        final Context context = miniDetails.getContext();

            // Title, description, content rating and both review ratings are written only when the
            // tags differ. Everything after this block is refreshed on every call, so it can
            // follow changes to the viewing options and the watchlist.
            if (!itemTagsMatch) {
                final String title;
                // Episodes use the episode banner string formatted with the season number and the
                // episode-in-season number (for example 2 and 5), not the item's own title.
                if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
                    final TvEpisode episodeItem = (TvEpisode) item;
                    title = String.format(context.getString(R.string.banner_text_episode),
                            episodeItem.getSeasonNumber(), episodeItem.getEpisodeNumberInSeason());
                } else {
                    title = item.getTitle();
                }

                SpannableStringBuilder ssb = UIUtils.getDescriptionTextInCustomFont(context, title,
                    item.getDescription(), false);

                miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), ssb, this);
                setRating(miniDetails, UIUtils.getDrawableForRating(item.getContentRating(), context.getResources()));
                setAmazonRating(miniDetails, item.getAmazonRating(), item.getAmazonRatingCount());
                if (item.getImdbRating() != null) {
                    setImdbRating(miniDetails, miniDetails.getResources().getString(R.string.imdb_rating,
                            item.getImdbRating()));
                } else {
                    setImdbRating(miniDetails, null);
                }
            }

            // This branch tests the wrapper's type and casts this to TvSeriesItemWrapper, so
            // series items are expected to be wrapped by that subclass. When the wrapper reports
            // zero seasons, the year and seasons views are left as they were.
            if ("com.amazon.mediabrowse.tvseries@1".equals(getType())) {
                final TvSeriesItemWrapper itemWrapper = (TvSeriesItemWrapper) this;
                final int numSeasons = itemWrapper.getNumOfSeasons();
                if (numSeasons > 0) {
                    setReleaseYearRange(miniDetails, itemWrapper.getFirstReleaseYear(),
                            itemWrapper.getLastReleaseYear(), item.getReleaseYear());

                    // One season picks the singular string and any other positive count picks the
                    // plural; for example, 3 formats the plural text with 3.
                    final int seasonTextId = (numSeasons == 1) ? R.string.tv_series_season_available_text
                            : R.string.tv_series_seasons_available_text;
                    setSeasonsText(miniDetails,
                            context.getResources().getString(seasonTextId, numSeasons));
                }
            } else {
                setSeasonsText(miniDetails, null);
                setReleaseYear(miniDetails, item.getReleaseYear());
            }

            // The remove button is made visible, labelled with the list name and restyled only
            // when the callback supports removal; this method never hides it.
            if (mCarouselCallback != null && mCarouselCallback.isUserRemovalSupported()) {
                miniDetails.setButtonIsVisible(R.id.remove_from_list_button, true);
                miniDetails.setButtonText(R.id.remove_from_list_button,
                        context.getString(R.string.remove_from_list, mCarouselCallback.getListName()));
                SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
                config.updateButtonForConfig(miniDetails, R.id.remove_from_list_button);
            }

            // getViewingOptions may still be null here, before the controller binds; the subtitle
            // and language helpers receive it as is.
            setSubtitleSupport(miniDetails, UIUtils.hasSubtitleSupport(getViewingOptions()));
            setMultiLanguageTracks(miniDetails, MultiLanguageUtils.getMultiLanguageBoxText(miniDetails.getContext(),
                    getViewingOptions()));
            // Forces ellipsizing of the panel text when the viewing options' language text
            // contains a guillemet.
            miniDetails.setForceEllipsized(MultiLanguageUtils.hasGuillemet(getViewingOptions()));

            // Reads the current watchlist state from the smartlist manager; items without a
            // watchlist identifier skip this.
            if (getWatchlistButtonIdentifier() != null) {
                setWatchlistState(miniDetails, SmartlistManager.getInstance().inSmartlist(
                        SmartlistManager.GlobalList.WATCHLIST, getWatchlistButtonIdentifier()));
            }

            // An amazon rating of -1 marks a missing rating and a count of -1 a missing count.
            // These lines only make views visible again and never hide them; hiding is done in
            // setAmazonRating.
            final RatingBar ratingBar = (RatingBar) miniDetails.getView(R.id.rating_stars_view);
            if (ratingBar != null && item.getAmazonRating() != -1) {
                ratingBar.setVisibility(View.VISIBLE);
            }
            final LinearLayout ratingReviewsGroup = (LinearLayout) miniDetails.getView(R.id.num_review_group);
            if (ratingReviewsGroup != null && item.getAmazonRating() != -1 && item.getAmazonRatingCount() != -1) {
                ratingReviewsGroup.setVisibility(View.VISIBLE);
            }
            // Turns off guillemet use in the known-for text view when the panel has one.
            final MiniDescriptionTextView knownForText = (MiniDescriptionTextView) miniDetails.getView(R.id.known_for_text);
            if (knownForText != null) {
                knownForText.setUseGuillemet(false);
            }

        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    /**
     * Maps the smartlist state to a watchlist UI state and lets that state configure the button.
     * If there is no mapped state or no button, the button is hidden. The config manager then
     * restyles the button in either case, and a null panel is ignored.
     */
    public void setWatchlistState(DynamicMiniDetailsView miniDetails, GlobalSmartlist.SmartlistItemState state) {
            if (miniDetails != null) {
                final WatchlistHelper.WatchlistState watchlistState = SmartlistStateUIHelper.Smartlist.WATCHLIST
                        .getWatchlistState(state);

                final FontableButton watchlistButton = (FontableButton) miniDetails.getView(R.id.watchlist_button);
                if (watchlistState != null && watchlistButton != null) {
                    watchlistState.configureButton(miniDetails, watchlistButton);
                } else {
                    miniDetails.setViewVisibility(watchlistButton, false);
                }

                getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.watchlist_button);
            }
    }

    @Override
    public void onMiniDetailsButtonClick(final DynamicMiniDetailsView dynamicMiniDetailsView, final int id, View view) {
        // Dispatches by the clicked view's id. The description id opens the read-more dialog
        // through whichever of the two text view types was clicked; ids not listed are ignored.
        switch (id) {
            case R.id.watchlist_button:
                clickWatchlistButton(dynamicMiniDetailsView);
                break;
            case R.id.play_movie_button:
                playMovie(dynamicMiniDetailsView.getContext(), CS_WATCH_BUTTON_REF);
                break;
            case R.id.play_trailer_button:
                playTrailer(CS_WATCH_TRAILER_BUTTON_REF);
                break;
            case R.id.remove_from_list_button:
                handleRemoveFromList(dynamicMiniDetailsView.getContext());
                break;
            case R.id.ellipsized_description_text:
                if (view instanceof EllipsizedTextView) {
                    ((EllipsizedTextView) view).showReadDialog();
                } else if (view instanceof MiniDescriptionTextView) {
                    ((MiniDescriptionTextView) view).showReadDialog();
                }
                break;
        }
    }

    @Override
    public void onMiniDetailsFocusChange(final DynamicMiniDetailsView miniDetails, final int id,
            final View otherView, final com.amazon.tv.carousel.CarouselView<?> carouselView) {

    }

    /**
     * Does nothing when the playback manager reports no trailer. Otherwise it builds "<generated
     * marker>_<suffix>" when a callback exists, reports the dwell and attribution metrics, and
     * then starts the trailer with that marker, which may be null.
     */
    private void playTrailer(String refMarkerSuffix) {
        final VideoItem videoItem = (VideoItem) getItem();
        if (PlaybackManager.getInstance().hasTrailer(videoItem)) {
            String refMarker = null;
            String csPageType = null;
            LauncherMetrics.MetricLocation metricLocation = null;
            Map<String, String> csItemData = null;
            if (mCarouselCallback != null) {
                refMarker = mCarouselCallback.generateRefMarker(getId(), false) + "_" + refMarkerSuffix;
                csPageType = mCarouselCallback.getClickStreamPageType();
                metricLocation = mCarouselCallback.getMetricPlaybackLocation();
                csItemData = mCarouselCallback.getClickstreamItemData();
            }
            Carousel1DDwellMetrics.getInstance().reportPlayTrailer(metricLocation);

            EventBasedAttributionReporter.getInstance().reportDiscoveryEvent(videoItem, csPageType, refMarker,
                    csItemData);

            PlaybackManager.getInstance().playTrailer(videoItem, refMarker);
        }
    }

    /**
     * With an entitled option, plays that option through a PlaybackContext; without one, it falls
     * back to the details screen. The TV details screen needs a TvZeroUserVideoAction handler and
     * a TvZeroDetailsActivity context. Screens other than TV details and home ask
     * ItemUpdateManager to update the item's ref and pass a null handler.
     */
    protected void playMovie(Context context, String refMarkerSuffix) {
        final ViewingOptionsController.ComradeViewingOptionEntitlement comrade = getEntitledComrade();
        if (comrade != null) {
            IUserVideoActionHandler handler = null;
            ScreenType screenType = getScreenType();
            if (screenType == ScreenType.TV_DETAILS) {
                handler = new TvZeroUserVideoAction((TvZeroDetailsActivity) context);
            } else if (screenType != ScreenType.HOME_FRAGMENT) {
                ItemUpdateManager.getInstance().updateItem(getItem().getRef());
            }
            String refMarker = null;
            String csPageType = null;
            LauncherMetrics.MetricLocation metricLocation = null;
            Map<String, String> csItemData = null;

            if (mCarouselCallback != null) {
                refMarker = mCarouselCallback.generateRefMarker(getId(), false) + "_" + refMarkerSuffix;
                csPageType = mCarouselCallback.getClickStreamPageType();
                metricLocation = mCarouselCallback.getMetricPlaybackLocation();
                csItemData = mCarouselCallback.getClickstreamItemData();
            }
            // Metrics and attribution are reported before playItem, using the same ref marker,
            // page type and location that go into the PlaybackContext.
            Carousel1DDwellMetrics.getInstance().reportPlay(metricLocation);

            EventBasedAttributionReporter.getInstance().reportDiscoveryEvent((VideoItem) getItem(), csPageType,
                    refMarker, csItemData);

            final PlaybackContext playbackContext = new PlaybackContext((ActivityBase) context, getItem(),
                    handler, metricLocation, refMarker, csPageType, comrade.mViewingOption, false);

            PlaybackManager.getInstance().playItem(playbackContext);
        } else {
            displayDetailsActivity(context);
        }
    }

    private void clickWatchlistButton(final DynamicMiniDetailsView dynamicMiniDetailsView) {
        final SmartlistIdentifier itemId = getWatchlistButtonIdentifier();
        // Every watchlist click is reported to the ad refresh controller first, including a click
        // that then fails for lack of an identifier.
        BuellerApplication.getApplication().getAdRefreshController()
                .onUserInteraction(AdRefreshController.AdRefreshUserAction.WATCHLIST);

        if (itemId == null) {
            Log.e(TAG, "Watchlist clicked but viewing options don't exist!");
        } else {
            final GlobalSmartlist.SmartlistItemState state = SmartlistManager.getInstance().inSmartlist(
                    SmartlistManager.GlobalList.WATCHLIST, itemId);
            final View watchlistButton = dynamicMiniDetailsView.getView(R.id.watchlist_button);
            // The button is disabled and deactivated until mMiniDetailsEnableCallback answers,
            // which blocks repeated toggles while a request is pending.
            watchlistButton.setEnabled(false);
            watchlistButton.setActivated(false);

            // A pending add counts as being in the list, so clicking during an add sends a remove.
            // Any other state, including a pending remove, sends an add.
            if (state == GlobalSmartlist.SmartlistItemState.IS_ADDING_TO_LIST
                    || state == GlobalSmartlist.SmartlistItemState.IS_IN_LIST) {
                setWatchlistState(dynamicMiniDetailsView, GlobalSmartlist.SmartlistItemState.IS_REMOVING_FROM_LIST);
                SmartlistManager.getInstance().removeFromSmartlist(SmartlistManager.GlobalList.WATCHLIST, itemId,
                        mMiniDetailsEnableCallback);
            } else {
                // The UI switches to the transitional state before the request is sent; the
                // callback later restores or confirms it.
                setWatchlistState(dynamicMiniDetailsView, GlobalSmartlist.SmartlistItemState.IS_ADDING_TO_LIST);
                SmartlistManager.getInstance().addToSmartlist(SmartlistManager.GlobalList.WATCHLIST, itemId,
                        mMiniDetailsEnableCallback);

                String refMarker = null;
                String csPageType = null;
                Map<String, String> csItemData = null;
                if (mCarouselCallback != null) {
                    refMarker = mCarouselCallback.generateRefMarker(getId(), false) + "_"
                            + CS_ADD_TO_WATCHLIST_BUTTON_REF;
                    csPageType = mCarouselCallback.getClickStreamPageType();
                    csItemData = mCarouselCallback.getClickstreamItemData();
                }

                reportAddToWatchListEvent(dynamicMiniDetailsView, csPageType, refMarker, csItemData);
                // The add-to-watchlist clickstream event is recorded only when a page type exists,
                // which requires a carousel callback; removals report no metrics.
                if (csPageType != null) {
                    ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(csPageType, ClickStreamReporter.HitType.ACTION, getItem().getClickStreamId(), "AddToWatchlist", UserAccountManager.getInstance().getAmazonAccount());
                    ClickStreamReporter.getInstance().recordClickStreamEvent(event, refMarker);
                }
            }
        }
    }

    /**
     * A hook that subclasses can override to report the add-to-watchlist attribution differently;
     * by default it forwards the item with the page type, ref marker and item data.
     */
    protected void reportAddToWatchListEvent(final DynamicMiniDetailsView dynamicMiniDetailsView, String csPageType,
            String refMarker, Map<String, String> csItemData) {
        EventBasedAttributionReporter.getInstance().reportAddToWatchListEvent((VideoItem) getItem(), csPageType,
                refMarker, csItemData);
    }

    /**
     * Shared by add and remove requests. It acts only while the panel still shows this wrapper,
     * because the panel may have moved to another item while the request was in flight.
     */
    private final GlobalSmartlistCallback mMiniDetailsEnableCallback = new GlobalSmartlistCallback() {
        @Override
        public void onSuccess(final CachedChannel channel, final SmartlistIdentifier itemId) {
            if (mMiniDetails != null && mMiniDetails.getMiniDetailsProvider() == VideoItemWrapper.this) {
                View view = mMiniDetails.getView(R.id.watchlist_button);
                if (view != null) {
                    view.setEnabled(true);
                    getSimpleConfigMgr().updateButtonForConfig(view);
                }
            }
        }

        @Override
        public void onFailure(final String errorMsg, final SmartlistIdentifier itemId) {
            if (mMiniDetails != null && mMiniDetails.getMiniDetailsProvider() == VideoItemWrapper.this) {
                View view = mMiniDetails.getView(R.id.watchlist_button);
                if (view != null) {
                    setWatchlistState(mMiniDetails, SmartlistManager.getInstance().inSmartlist(
                            SmartlistManager.GlobalList.WATCHLIST, getWatchlistButtonIdentifier()));
                    view.setEnabled(true);
                    getSimpleConfigMgr().updateButtonForConfig(view);
                }
            }
        }
    };

    /**
     * Defaults to the smartlist identifier and may be null; configureMiniDetailsImpl and
     * clickWatchlistButton both test it before using the watchlist.
     */
    public SmartlistIdentifier getWatchlistButtonIdentifier() {
        return getSmartlistIdentifier();
    }

    /**
     * Remote play starts playback when an option is entitled. Otherwise it plays the trailer only
     * if getPlayTrailerOnPlayButtonClick allows it, and otherwise it does nothing.
     */
    public void onPlayButtonPressed(final ActivityBase context) {
        final ViewingOptionsController.ComradeViewingOptionEntitlement comrade = getEntitledComrade();

        if (comrade != null) {
            playMovie(context, CS_REMOTE_PLAY_BUTTON_REF);
        } else if (getPlayTrailerOnPlayButtonClick()) {
            playTrailer(CS_REMOTE_PLAY_BUTTON_REF);
        }
    }

    @Override
    public boolean handleKeyDown(final Context context, final int keyCode, final KeyEvent event) {
        final boolean handled;
        // Play/pause is always consumed and the context must be an ActivityBase; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            handled = true;
            onPlayButtonPressed((ActivityBase) context);
        } else {
            handled = super.handleKeyDown(context, keyCode, event);
        }
        return handled;
    }

    /**
     * With a callback, removes the item from the carousel by id and smartlist identifier, and also
     * removes its CMS media-browse item; without one, it only logs.
     */
    private void handleRemoveFromList(Context context) {
        if (mCarouselCallback != null) {
            mCarouselCallback.removeFromCarousel(getId(), getSmartlistIdentifier());
            CmsProducer.getInstance(context).removeCmsItem(CmsItemFactory
                .createCmsMediaBrowseItem(getItem(), false));
        } else {
            Log.e(TAG, "Failed to remove item from the list");
        }
    }

    /**
     * Overriding subclasses may choose to disable the playing of trailers when the user presses the play buttons.
     *
     * @return - true if the play buttons should call the trailer method
     * - false otherwise
     */
    protected boolean getPlayTrailerOnPlayButtonClick() {
        return true;
    }

    @Override
    public CharSequence getReadMoreText(final Context context) {
        // A null item yields no read-more text. The language-aware description falls back to the
        // plain description when it returns null, and the dialog variant is built with true, while
        // the panel uses false.
        final VideoItem item = (VideoItem) getItem();
        if (item == null) {
            return null;
        }
        final String title = getReadMoreTextTitle();
        String ds = MultiLanguageUtils.languageDescriptionText(item.getDescription(), context, getViewingOptions());
        if (ds == null) {
            ds = item.getDescription();
        }

        SpannableStringBuilder dialogContent = UIUtils.getDescriptionTextInCustomFont(context, title,
                ds, true);
        return dialogContent;
    }

    /**
     * Returns the item's own title; subclasses can override it to title the read-more dialog
     * differently.
     */
    protected String getReadMoreTextTitle() {
        final VideoItem item = (VideoItem) getItem();
        return item.getTitle();
    }

    /**
     * Shows the content-rating image when a drawable exists and hides it otherwise, then
     * recomputes the padding that depends on it.
     */
    public void setRating(final DynamicMiniDetailsView miniDetails, Drawable ratingDrawable) {
        ImageViewLTR ratingView = (ImageViewLTR) miniDetails.getView(R.id.rating_image);
        if (ratingDrawable != null) {
            if (ratingView != null) {
                ratingView.setImageDrawable(ratingDrawable);
            }
            miniDetails.setViewVisibility(ratingView, true);
        } else {
            miniDetails.setViewVisibility(ratingView, false);
        }
        updatePreRatingPadding(miniDetails);
    }

    /**
     * The padding before the rating is shown when either the rating image or the subtitle image is
     * visible, and hidden when both are hidden.
     */
    private void updatePreRatingPadding(final DynamicMiniDetailsView miniDetails) {
        View preratingPadding = miniDetails.getView(R.id.prerating_padding);
        ImageViewLTR ratingView = (ImageViewLTR) miniDetails.getView(R.id.rating_image);
        ImageViewLTR subtitleView = (ImageViewLTR) miniDetails.getView(R.id.subtitle_image);
        miniDetails.setViewVisibility(preratingPadding, miniDetails.getViewIsVisible(ratingView)
            || miniDetails.getViewIsVisible(subtitleView));
    }

    /**
     * If either end of the range is -1, the single release year is shown instead. For example,
     * 2010 and 2015 are formatted into the range string and always shown.
     */
    private void setReleaseYearRange(final DynamicMiniDetailsView miniDetails, int firstYear, int lastYear,
            int releaseYear) {
        if (firstYear == -1 || lastYear == -1) {
            setReleaseYear(miniDetails, releaseYear);
            return;
        }

        String yearsText = String.format(
                miniDetails.getContext().getString(R.string.release_year_range), firstYear, lastYear);
        FontableTextView yearTextView = (FontableTextView) miniDetails.getView(R.id.year_text);
        if (yearTextView != null) {
            yearTextView.setText(yearsText);
        }
        miniDetails.setViewVisibility(yearTextView, true);
    }

    /**
     * A release year of -1 hides the year view; any other value is shown as plain digits.
     */
    private void setReleaseYear(final DynamicMiniDetailsView miniDetails, int releaseYear) {
        FontableTextView yearTextView = (FontableTextView) miniDetails.getView(R.id.year_text);
        if (releaseYear != -1) {
            if (yearTextView != null) {
                yearTextView.setText(String.valueOf(releaseYear));
            }
            miniDetails.setViewVisibility(yearTextView, true);
        } else {
            miniDetails.setViewVisibility(yearTextView, false);
        }
    }

    /**
     * A null rating string hides both the rating text and its logo; a non-null one shows both.
     */
    private void setImdbRating(final DynamicMiniDetailsView miniDetails, String imdbRating) {
        FontableTextView imdbRatingView = (FontableTextView) miniDetails.getView(R.id.imdb_rating_view);
        ImageViewLTR imdbLogo = (ImageViewLTR) miniDetails.getView(R.id.imdb_logo);

        if (imdbRating != null) {
            if (imdbRatingView != null) {
                imdbRatingView.setText(imdbRating);
            }
            miniDetails.setViewVisibility(imdbRatingView, true);
            miniDetails.setViewVisibility(imdbLogo, true);
        } else {
            miniDetails.setViewVisibility(imdbRatingView, false);
            miniDetails.setViewVisibility(imdbLogo, false);
        }
    }

    /**
     * The rating is on a 0–10 scale and is halved for the star bar, so 7 becomes 3.5 stars. The
     * review group is hidden when the count is -1, and everything is hidden when the rating is -1.
     */
    private void setAmazonRating(final DynamicMiniDetailsView miniDetails, int amazonRating, int numberReviews) {
        RatingBar amazonRatingView = (RatingBar) miniDetails.getView(R.id.rating_stars_view);
        LinearLayout ratingReviewsGroup = (LinearLayout) miniDetails.getView(R.id.num_review_group);
        FontableTextView ratingReviews = (FontableTextView) miniDetails.getView(R.id.num_reviews);

        if (amazonRating != -1) {
            if (amazonRatingView != null) {
                amazonRatingView.setRating(amazonRating / 2f);
            }

            miniDetails.setViewVisibility(amazonRatingView, true);

            if (numberReviews == -1) {
                miniDetails.setViewVisibility(ratingReviewsGroup, false);
            } else {
                miniDetails.setViewVisibility(ratingReviewsGroup, true);
                if (ratingReviews != null) {
                    ratingReviews.setText(String.valueOf(numberReviews));
                }
            }
        } else {
            miniDetails.setViewVisibility(amazonRatingView, false);
            miniDetails.setViewVisibility(ratingReviewsGroup, false);
        }
    }

    /**
     * Sets the text even when it is null, which clears the view; visibility is not changed here.
     */
    public void setSeasonsText(final DynamicMiniDetailsView miniDetails, CharSequence seasonsText) {
        FontableTextView seasonsTextView = (FontableTextView) miniDetails.getView(R.id.seasons_text);
        if (seasonsTextView != null) {
            seasonsTextView.setText(seasonsText);
        }
    }

    public void setTitleText(final DynamicMiniDetailsView miniDetails, CharSequence titleText) {
        FontableTextView titleTextView = (FontableTextView) miniDetails.getView(R.id.title_text);
        if (titleTextView != null) {
            titleTextView.setText(titleText);
        }
    }

    /**
     * The runtime view is updated and shown only when the duration helper reports success; on
     * failure it keeps its previous text and visibility.
     */
    public void setRuntime(final DynamicMiniDetailsView miniDetails, int runtimeMinutes) {
        FontableTextView runtimeTextView = (FontableTextView) miniDetails.getView(R.id.runtime_text);
        if (runtimeTextView != null) {
            StringBuilder runtimeString = new StringBuilder();
            if (com.amazon.tv.caltrain.util.UIUtils.getDurationString(runtimeString, runtimeMinutes, miniDetails.getContext())) {
                runtimeTextView.setText(runtimeString);
                miniDetails.setViewVisibility(runtimeTextView, true);
            }
        }
    }

    /**
     * Builds the label followed by the formatted date and colors only the label in the
     * low-priority color. The span ends at the total length minus the date length, so a
     * 10-character label and an 8-character date color characters 0 to 10.
     */
    public void setAirDate(final DynamicMiniDetailsView miniDetails, final Date airDate) {
        FontableTextView airDateTextView = (FontableTextView) miniDetails.getView(R.id.air_date_text);
        if (airDate != null && airDateTextView != null) {
            String format = miniDetails.getContext().getString(R.string.air_date_format);
            String airDateAsString = (String) DateFormat.format(format, airDate);
            StringBuilder airDateText = new StringBuilder();
            airDateText.append(miniDetails.getContext().getString(R.string.air_date));
            airDateText.append(airDateAsString);
            SpannableString span = new SpannableString(airDateText);
            span.setSpan(new ForegroundColorSpan(miniDetails.getContext().getResources().getColor(
                    R.color.ux_LowPriorityTextColor)), 0, airDateText.length() - airDateAsString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            airDateTextView.setText(span);
            miniDetails.setViewVisibility(airDateTextView, true);
        } else {
            miniDetails.setViewVisibility(airDateTextView, false);
        }
    }

    /**
     * Does nothing when the panel has no subtitle image view; otherwise it sets that view's
     * visibility and refreshes the padding, which also depends on it.
     */
    public void setSubtitleSupport(final DynamicMiniDetailsView miniDetails, final boolean hasSubtitles) {
        ImageViewLTR subtitleImage = (ImageViewLTR) miniDetails.getView(R.id.subtitle_image);
        if (subtitleImage != null) {
            miniDetails.setViewVisibility(subtitleImage, hasSubtitles);
            updatePreRatingPadding(miniDetails);
        }
    }

    /**
     * Null or empty track text hides the language view; any other text is written and shown.
     */
    public void setMultiLanguageTracks(final DynamicMiniDetailsView miniDetails, final String trackTxt) {
        FontableTextView trackView = (FontableTextView) miniDetails.getView(R.id.mini_detail_multi_languages);
        if (trackView != null) {
            if (trackTxt != null && !trackTxt.isEmpty()) {
                miniDetails.setText(trackView, trackTxt);
                miniDetails.setViewVisibility(trackView, true);
            } else {
                miniDetails.setViewVisibility(trackView, false);
            }
        }
    }

    /**
     * Only null hides the disclaimer, so an empty string still makes the view visible.
     */
    public void setLegalDisclaimer(final DynamicMiniDetailsView miniDetails, final String legalDisclaimer) {
        TextView legalDisclaimerView = (TextView) miniDetails.getView(R.id.legalDisclaimer);
        if (legalDisclaimerView != null) {
            if (legalDisclaimer != null) {
                legalDisclaimerView.setText(legalDisclaimer);
                miniDetails.setViewVisibility(legalDisclaimerView, true);
            } else {
                miniDetails.setViewVisibility(legalDisclaimerView, false);
            }
        }
    }
}
