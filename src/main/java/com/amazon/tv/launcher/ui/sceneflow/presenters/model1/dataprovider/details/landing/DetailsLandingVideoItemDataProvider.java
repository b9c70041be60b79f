/*
 * Supplies a scene's data-bound views with text, badges, an image URL and action buttons for a
 * video item's detail page, reading nearly everything through a VideoItemDataLoader that holds the
 * item and its viewing options. Views ask for values by property name through getTextSpan,
 * getDescription, getBadges and getImageUrl, and several of the rating, runtime and badge getters
 * return an empty string once the viewing options carry airing info. When the loader reports new
 * data, the shared listener clears the cached watchlist id and, on a posted Handler task, sends
 * change notifications with primaryActions excluded, then rebuilds the actions adapter. Clicks and
 * focus changes on action buttons flow through onActionClicked and onActionFocusChanged into
 * VideoItemActions, the analytics tracker and the accidental-purchase mitigation manager.
 * preloadData reports readiness through its callback once viewing options exist.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.analytics.DetailPageAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.util.BadgeUtils;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.animate.details.AnimationNamespace;
import com.amazon.tv.launcher.animate.details.DetailPageAnimationFactory;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.ContentUtil;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.metrics.BuyBoxMetricsLogger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickstreamData;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoDetailsGridLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Actions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroup;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroupList;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.IDataChangeListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.externalhandler.VideoItemDetailsEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.DetailsActivityPreloadingUtil;
import com.amazon.tv.launcher.util.FeatureSetUtils;
import com.amazon.tv.launcher.util.PreloadingCompletedListener;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Badge;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.RentalInfo;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.OxfordJoiner;
import com.amazon.tv.util.Utils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Common data access and detail page actions logic for video items.
 */
public class DetailsLandingVideoItemDataProvider extends DetailsLandingDataProvider {
    /**
     * Log tag derived from the simple class name through Utils.safeTag.
     */
    private static final String TAG = Utils.safeTag(DetailsLandingVideoItemDataProvider.class.getSimpleName());
    /**
     * Passed as animationFilterTags when this class calls getImageUrl itself; getImageUrl never
     * reads that argument, so the empty array only fills the parameter.
     */
    private static final int[] EMPTY_ARRAY = new int[0];
    /**
     * Source of the video item and viewing options for almost every getter here; refreshData swaps
     * in a new loader, so the field is not final and callers must read it fresh instead of holding
     * on to an old reference.
     */
    VideoItemDataLoader mLoader;
    protected final VideoItemActions mVideoItemActions;
    protected final ServiceController mController;
    protected GlobalSettings mGlobalSettings;
    /**
     * Created lazily by getActionsAdapter and reused afterwards; while it is still null,
     * updatePrimaryActions only sends change notifications, and onActionClicked and
     * onPlayButtonPressed skip all adapter work.
     */
    ArrayObjectAdapter mActionsAdapter;
    /**
     * Set only by createDetailsEventHandler for the four video page types; registerEventHandler
     * and unregisterEventHandler do nothing while it is null.
     */
    protected VideoItemDetailsEventHandler mEventHandler = null;
    /**
     * Makes logBuyBoxMetrics record impressions at most once per provider; it is set only after
     * viewing options were found, so an early call without options can still be followed by a
     * successful one.
     */
    private boolean mBuyBoxImpressionLogged = false;

    /**
     * Three states: null means no lookup has been made since the last load, absent means a lookup
     * is pending or returned null, and present holds the resolved id that getWatchlistId returns.
     */
    private Optional<SmartlistIdentifier> mWatchlistIdentifier;

    /**
     * Shared listener installed on every loader this class is given or creates; preloadData
     * temporarily replaces it with a wrapper that forwards to it.
     */
    private final VideoItemDataLoader.Listener mListener = new VideoItemDataLoader.Listener() {
        // primaryActions is left out of the broad notification because updatePrimaryActions, run
        // right after it, handles that binding itself.
        private final Set<String> mManualBindings = ImmutableSet.of("primaryActions");

        @Override
        public void onDataLoaded() {
            // Force reload of the smartlist identifier
            mWatchlistIdentifier = null;

            // A Handler built with no arguments uses the calling thread's Looper, so the refresh
            // runs later on that thread, after the loader callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The general notification goes out first; the actions adapter is then rebuilt
                    // from the same freshly loaded viewing options.
                    notifyDataChangedWithExclusions(mManualBindings);
                    updatePrimaryActions();
                }
            });
        }
    };
    /**
     * Read by getDetailPageType, createDetailsEventHandler, getClickStreamContext and getType;
     * nothing in this class assigns it after construction.
     */
    DETAIL_PAGE_TYPE mPageType = DETAIL_PAGE_TYPE.MOVIE; // default value
    private final DetailsActivityPreloadingUtil mPreloadingUtil;
    private final BuyBoxMetricsLogger mBBMetricsLogger;
    private final PresentationConfig mPresentationConfig;
    private final DetailPageAnalyticsTracker mDetailPageAnalyticsTracker;
    private final EventBus mEventBus;
    private final AivPlaybackReceiver.IAivPlaybackReceiverHelper mAivPlaybackReceiverHelper;
    private final IMetricsReporter mMetricsReporter;
    private final ExecutorService mExecutor;
    private final PlaybackManager mPlaybackManager;
    private final LauncherLibrarySettings mLauncherLibrarySettings;
    /**
     * Consulted by getViewingBadges to decide whether the restricted-content badge is shown.
     */
    VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    /**
     * Each rating and genre feature object is always queried together with its matching gating
     * feature.
     */
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreBadgingFeature mGenreBadgingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;
    private final StyledTextProcessor mStyledTextProcessor;
    /**
     * Process-wide singleton that receives click flags, button visibility metrics and the trailer
     * and watchlist action indices from this provider.
     */
    protected AccidentalPurchaseMitigationManager mAccidentalPurchaseMitigationManager;

    /**
     * Only context, controller and loader are checked for null; every other dependency is stored
     * as given, and a null one fails later at first use.
     */
    DetailsLandingVideoItemDataProvider(
            final Context context,
            final ServiceController controller,
            final ImageLoader imageLoader,
            final LauncherLibrarySettings launcherLibrarySettings,
            final GlobalSettings globalSettings,
            final VideoItemDataLoader loader,
            final VideoItemActions videoItemActions,
            final DetailsActivityPreloadingUtil preloadingUtil,
            final IMetricsReporter metricsReporter,
            final ComradeManager comradeManager,
            final ProviderMetadataController providerMetadataController,
            final PresentationConfig presentationConfig,
            final DetailPageAnalyticsTracker detailPageAnalyticsTracker,
            final EventBus eventBus,
            final AivPlaybackReceiver.IAivPlaybackReceiverHelper aivPlaybackReceiverHelper,
            final ExecutorService executor,
            final RemoteSettings remoteSettings,
            final PlaybackManager playbackManager,
            final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            final ImdbRatingFeature imdbRatingFeature,
            final ImdbRatingGatingFeature imdbRatingGatingFeature,
            final GenreBadgingFeature genreBadgingFeature,
            final GenreBadgingGatingFeature genreBadgingGatingFeature,
            final StyledTextProcessor styledTextProcessor) {
        // The super call must come first in Java, so the superclass receives the context before
        // the null check below runs.
        super(context, imageLoader);

        Preconditions.checkNotNull(context, "Cannot create a data provider with a null context");
        Preconditions.checkNotNull(controller, "Cannot create a data provider with a null service controller");
        Preconditions.checkNotNull(loader, "Cannot create a data provider with a null loader");

        mController = controller;
        mLauncherLibrarySettings = launcherLibrarySettings;
        mVideoItemActions = videoItemActions;
        mLoader = loader;
        // The shared listener is attached right away so that any load finishing before the scene
        // binds still triggers the refresh path.
        mLoader.setListener(mListener);
        mGlobalSettings = globalSettings;

        mPreloadingUtil = preloadingUtil;

        mBBMetricsLogger = new BuyBoxMetricsLogger(metricsReporter, comradeManager, providerMetadataController);
        mPresentationConfig = presentationConfig;
        mDetailPageAnalyticsTracker = detailPageAnalyticsTracker;
        mEventBus = eventBus;
        mAivPlaybackReceiverHelper = aivPlaybackReceiverHelper;
        mMetricsReporter = metricsReporter;
        mExecutor = executor;

        mPlaybackManager = playbackManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mGenreBadgingFeature = genreBadgingFeature;
        mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        mStyledTextProcessor = styledTextProcessor;
        // Taken from the singleton rather than injected, so every provider instance shares the
        // same mitigation state.
        this.mAccidentalPurchaseMitigationManager = AccidentalPurchaseMitigationManager.getInstance();
    }

    @Override
    public void createDetailsEventHandler() {
        // Only movie, series, season and episode pages get an event handler; any other page type
        // leaves mEventHandler unchanged, which is null unless set earlier.
        switch (getDetailPageType()) {
            case MOVIE:
            case TV_SERIES:
            case TV_SEASON:
            case TV_EPISODE:
                // The detail node update listener is handed over twice: directly, and wrapped in a
                // content observer bound to a new Handler on the current thread.
                mEventHandler = new VideoItemDetailsEventHandler(mLifeCycleObservable, mContext, mDetailNodeUpdateListener,
                        mEventBus, mAivPlaybackReceiverHelper, new VideoItemDetailsEventHandler.ComradeContentObserver(
                        new Handler(), mDetailNodeUpdateListener), Dependencies.get().getDebouncerFactory());
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayObjectAdapter getActionsAdapter(final Context context, final String propertyName, final int[] animationFilterTags) {
        if (mActionsAdapter == null) {
            mActionsAdapter = new ArrayObjectAdapter();
        }

        // populateActionsAdapter clears the adapter before refilling it, so repeated calls never
        // pile up duplicate buttons.
        populateActionsAdapter(mActionsAdapter);

        // Inform our listener that the list has changed. The adapter doesn't have a mechanism for
        // notifying on changes to the composing elements, so we do it manually.
        if (mActionsUpdateListener != null) {
            mActionsUpdateListener.onUpdate(mActionsAdapter);
        }

        return mActionsAdapter;
    }

    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getActionsClickedListener(final Context context, final ObjectAdapter adapter) {
        // The clicked object must be an Action; the cast after onActionClicked throws
        // ClassCastException for anything else, and by then the action has already run.
        return new ButtonRecyclerViewController.ObjectClickedListener() {
            @Override
            public void onObjectClicked(final Object object) {
                // The action runs before the analytics and mitigation records, so both are written
                // even if the action changed the adapter contents.
                onActionClicked(context, object, adapter);
                Action action = (Action) object;
                mDetailPageAnalyticsTracker.trackActionItemClicked(action);
                mAccidentalPurchaseMitigationManager.recordDetailsPageButtonClickMetrics(action);
            }
        };
    }

    @Override
    public ButtonRecyclerViewController.ObjectFocusChangeListener getActionsFocusChangeListener(final Context context, final ObjectAdapter adapter) {
        return new ButtonRecyclerViewController.ObjectFocusChangeListener() {
            @Override
            public void onObjectFocusChange(final Object object, final boolean focused) {
                // Only the focus state is forwarded; the listener decides whether the object
                // matters.
                onActionFocusChanged(object, focused);
            }
        };
    }

    @Override
    public Badge getAiringBadge() {
        // Null-safe chain: returns null when the loader, its viewing options, their presentation
        // or the badge itself is missing.
        return java.util.Optional.ofNullable(mLoader)
                .map(VideoItemDataLoader::getViewingOptions)
                .map(ViewingOptions::getPresentation)
                .map(ViewingOptionPresentation::getAiringBadge)
                .orElse(null);
    }

    @Override
    public List<Action> getAllPrimaryActions() {
        // Flattens the primary viewing option groups in order, for example groups [A, B] and [C]
        // become [A, B, C]; unlike getHorizontalScrollListDataSource it records no impressions.
        List<Action> actions = new ArrayList<>();
        ViewingOptions viewingOptions = mLoader.getViewingOptions();
        VideoItem videoItem = mLoader.getViewingOptionsVideoItem();
        ViewingOptionActionGroupList viewingOptionActionGroupList =
                mVideoItemActions.getPrimaryViewingOptionGroups(videoItem, viewingOptions);

        for (ViewingOptionActionGroup actionGroup : viewingOptionActionGroupList.getViewingOptionActionGroupList()) {
            actions.addAll(actionGroup.getViewingOptionActionList());
        }
        return actions;
    }

    /**
     * This method is used to get amazon rating.
     *
     * @return String object associated with amazon rating.
     */
    protected String getAmazonRating() {
        // Airing info hides the rating, so the binding receives an empty string instead of a stale
        // value.
        if (isAiringInfoPresent()) {
            return "";
        }
        Integer amazonRating = mLoader.getVideoItem().getAmazonRating();
        // Null and -1 both mean there is no rating; otherwise the number is formatted into one
        // resource string and that result into a second one.
        return (amazonRating != null) && (amazonRating != -1) ? getContext().getString(2131821875,
                getContext().getString(2131821688, amazonRating)) : "";
    }

    /**
     * This method is used to get amazon rating count.
     *
     * @return String object associated with amazon rating count.
     */
    protected String getAmazonRatingCount() {
        if (isAiringInfoPresent()) {
            return "";
        }

        Integer amazonRatingCount = mLoader.getVideoItem().getAmazonRatingCount();
        // The count is inserted as its plain toString, so 1234 becomes "1234" with no grouping;
        // null or -1 gives an empty string.
        return (amazonRatingCount != null) && (amazonRatingCount != -1) ? String.format(
                getContext().getString(2131821187), amazonRatingCount.toString()) : "";
    }

    @SuppressLint("PrivateResource")
    @Override
    public List<BadgeController.IBadge> getBadges(final String propertyName, final int[] animationFilterTags) {
        List<BadgeController.IBadge> badges = new ArrayList<>();

        switch (propertyName) {
            case "contentBadges":
                getContentBadges(badges);
                break;
            case "viewingBadges":
                getViewingBadges(badges);
                break;
        }
        return badges;
    }

    /**
     * This method is used to get click stream context
     *
     * @return click stream context
     */
    protected ClickStreamContext getClickStreamContext() {
        // The caller page type is always "KTBDetail"; a page type outside the four cases leaves
        // the sub page type and ref marker as the constructor set them.
        ClickStreamContext clickStreamContext = new ClickStreamContext(getExternalClickstreamContext());
        clickStreamContext.setCallerPageType("KTBDetail");
        switch (mPageType) {
            case MOVIE:
                clickStreamContext.setCallerSubPageType("Movie");
                clickStreamContext.setRefMarker(ClickstreamData.REF_DP_MOVIE);
                break;
            case TV_SERIES:
                clickStreamContext.setCallerSubPageType("TVSeries");
                clickStreamContext.setRefMarker(ClickstreamData.REF_DP_TV_SERIES);
                break;
            case TV_SEASON:
                clickStreamContext.setCallerSubPageType("TVSeasons");
                clickStreamContext.setRefMarker(ClickstreamData.REF_DP_TV_SEASONS);
                break;
            case TV_EPISODE:
                clickStreamContext.setCallerSubPageType("TVEpisodes");
                clickStreamContext.setRefMarker(ClickstreamData.REF_DP_TV_EPISODES);
                break;
        }
        return clickStreamContext;
    }

    /**
     * This method is used to get compactImdbRatingCount
     *
     * @return String object associated with compactImdbRatingCount
     */
    protected String getCompactImdbRatingCount() {
        //If airing info is present, we hide this count
        if (isAiringInfoPresent()) {
            // Hidden under airing info, matching the other rating getters.
            return "";
        }
        // The right-star badge string is passed along so the compact count can depend on which
        // badge is displayed.
        return StarBadgingUtils.getCompactImdbRatingCount(mLoader.getVideoItem().getImdbRatingCount(), mImdbRatingFeature, mImdbRatingGatingFeature, getContext(), getDisplayRightStarBadge());
    }

    /**
     * This method is used to get content rating.
     *
     * @return Content rating.
     */
    protected ContentRating getContentRating() {
        return mLoader.getVideoItem().getContentRating();
    }

    @Override
    public CharSequence getDescription(final String propertyName, final int[] animationFilterTags, final Node node) {
        // Several cases reuse the same getters as getTextSpan, while the rating and runtime cases
        // go through UIUtils helpers that read the raw item values and do not consult airing info.
        switch (propertyName) {
            case "imdbRatingCount":
                return getImdbRatingCountContentDescription();
            case "genres":
                return getGenres();
            case "imdbRating":
                return UIUtils.getIMBDRatingContentDescription(mLoader.getVideoItem().getImdbRating(), getContext(), "");
            case "topActors":
                return getTopActors();
            case "directorIdentifier":
                return getContext().getString(2131820786);
            case "genreIdentifier":
                return getGenreIdentifier();
            case "title":
                return getTitle();
            case "starringIdentifier":
                return getContext().getString(2131821651);
            case "releaseYear":
                return getReleaseYear();
            case "topDirectors":
                return getDirectors();
            case "audioSubtitles":
                // Built from the node's own styled template with this provider as the value
                // source, the same way getTextSpan handles this property.
                return DataProviderUtils.GetStyledSpannable(node, this);
            case "release":
                return getRelease();
            case "releaseDateIdentifier":
                return getContext().getString(2131821359);
            case "runtime":
                return UIUtils.getRuntimeContentDescription(mLoader.getVideoItem().getRuntime(), getContext());
            case "amazonRatingCount":
                return UIUtils.getAmazonRatingContentDescription(mLoader.getVideoItem().getAmazonRating(),
                        mLoader.getVideoItem().getAmazonRatingCount(), getContext(), "");
            default:
                // Properties not handled here fall through to the superclass.
                return super.getDescription(propertyName, animationFilterTags, node);
        }
    }

    /**
     * This method is used to get description of video item
     *
     * @return String object associated with description
     */
    protected String getDescription() {
        // Returned exactly as the item holds it, which may be null.
        return mLoader.getVideoItem().getDescription();
    }

    /**
     * This method is used to get DescriptionHeader
     *
     * @return String object associated with DescriptionHeader
     */
    protected String getDescriptionHeader() {
        // Empty here; subclasses can override it to supply a header.
        return "";
    }

    @Override
    public DetailPageAnalyticsTracker getDetailPageAnalyticsTracker() {
        return mDetailPageAnalyticsTracker;
    }

    @Override
    public DetailsLandingDataProvider.DETAIL_PAGE_TYPE getDetailPageType() {
        return mPageType;
    }

    /**
     * This method is used to get bool value for airing badge
     *
     * @return String object associated with bool value of airing badge
     */
    protected String getDisplayAiringBadge() {
        // Yields "true" when an airing badge exists and an empty string otherwise, never "false".
        return Objects.isNull(getAiringBadge()) ? "" : Boolean.toString(true);
    }

    /**
     * This method is used to get bool value for right star badge
     *
     * @return String object associated with bool value of right star badge
     */
    protected String getDisplayRightStarBadge() {
        // Empty under airing info, which also blanks the compact rating count that receives this
        // value.
        if (isAiringInfoPresent()) {
            return "";
        }
        return StarBadgingUtils.getImdbBadgeString(mLoader.getVideoItem());
    }

    /**
     * This method is used to get enforcement rating of video item
     *
     * @return String object associated with enforcement rating
     */
    protected String getEnforcementRating() {
        return mLoader.getVideoItem().getEnforcementRating();
    }

    @Override
    public Set<String> getFeatureSetForCustomer() {
        // Derived from the loader's current viewing options, so the answer can change after a
        // reload or refreshData.
        return getFeatureSetForCustomer(mLoader.getViewingOptions());
    }

    @Override
    public Object getHorizontalScrollListDataSource() {
        // Each call also records new buy box impressions, so every call logs once more for the
        // same groups.
        ViewingOptions viewingOptions = mLoader.getViewingOptions();
        VideoItem videoItem = mLoader.getViewingOptionsVideoItem();
        ViewingOptionActionGroupList viewingOptionActionGroupList =
                mVideoItemActions.getPrimaryViewingOptionGroups(videoItem, viewingOptions);
        mDetailPageAnalyticsTracker.trackNewBuyBoxActionItemImpressions(viewingOptionActionGroupList, viewingOptions, videoItem);
        return viewingOptionActionGroupList;
    }

    /**
     * This method is used to get IMDB rating.
     *
     * @return String object associated with IMDB rating.
     */
    protected String getIMBDRating() {
        // A null rating string gives an empty result; unlike the numeric ratings there is no -1
        // check.
        if (isAiringInfoPresent()) {
            return "";
        }
        String imdbRating = mLoader.getVideoItem().getImdbRating();
        return (imdbRating != null) ? String.format(getContext().getString(2131821188), imdbRating) : "";
    }

    @Override
    public String getImageUrl(final String propertyName, final int[] animationFilterTags) {
        // Only "backgroundImage" is recognised; every other name returns null.
        switch (propertyName) {
            case "backgroundImage":
                // Any video quality setting other than 2 yields no background image, which also
                // makes getHasBackgroundImage report "false" and stops preloadData from preloading
                // it.
                if (mGlobalSettings.getVideoQuality() != 2) {
                    return null;
                }

                // The item's background image is combined with the presentation config's
                // background transform instructions to form the scaled URL.
                return Util.getScaledImageMsaUrl(mLoader.getVideoItem().getBackgroundImage(),
                        mPresentationConfig.mBackgroundMsaTransformInstructions);
        }
        return null;
    }

    /**
     * Returns "true" or "false" as text from the playability check, using the comrade manager
     * taken from Dependencies rather than an injected one.
     */
    String getIsEntitled() {
        return Boolean.toString(ViewingOptionUtils.isContentPlayable(mLoader.getViewingOptions(),
                Dependencies.get().getComradeManager()));
    }

    @Override
    public Item getItem() {
        return mLoader.getViewingOptionsVideoItem();
    }

    /**
     * Returns the video item loader this provider is wrapping.
     */
    public VideoItemDataLoader getLoader() {
        return mLoader;
    }

    @Override
    public String getReadMoreText(final String propertyName, final int[] animationFilterTags, final Node node) {
        // toString drops any spans, so the read-more text keeps the styled content's characters
        // without its styling.
        return DataProviderUtils.GetStyledSpannable(node, this).toString();
    }

    @Override
    public String getReadMoreTitle() {
        return getTitle();
    }

    /**
     * This method is used to get release.
     *
     * @return String object associated with release.
     */
    protected String getRelease() {
        // Defaults to the release year, including the airing-info replacement that getReleaseYear
        // applies; subclasses may override it.
        return getReleaseYear();
    }

    /**
     * This method is used to get release date
     *
     * @return String object associated with release date
     */
    protected String getReleaseDate() {
        // Empty here; subclasses can override it to supply a release date.
        return "";
    }

    /**
     * This method is used to get release year of video item.
     *
     * @return String object associated with release year
     */
    protected String getReleaseYear() {
        if (isAiringInfoPresent()) {
            // Under airing info the airing text replaces the year; isAiringInfoPresent has already
            // confirmed the presentation and its airing info are non-null.
            return mLoader.getViewingOptions().getPresentation().getAiringInfo();
        }
        int releaseYear = mLoader.getVideoItem().getReleaseYear();
        // -1 means no year and gives an empty string; for example 1999 becomes "1999".
        return releaseYear != -1 ? String.valueOf(releaseYear) : "";
    }

    /**
     * This method is used to get runtime of video item.
     *
     * @return String object associated with runtime of video item
     */
    protected String getRuntime() {
        if (isAiringInfoPresent()) {
            return "";
        }
        final StringBuilder runtime = new StringBuilder();
        // getDurationString appends into the supplied builder, whose text is then returned.
        UIUtils.getDurationString(runtime, mLoader.getVideoItem().getRuntime(), getContext());
        return runtime.toString();
    }

    @Override
    public CharSequence getStyledSpannableText(final String propertyName, final int[] animationFilterTags, final Node node) {
        return DataProviderUtils.GetStyledSpannable(node, this);
    }

    /**
     * This method is used to get subtitles
     *
     * @return String object associated with subtitles
     */
    protected String getSubtitles() {
        final ViewingOptions viewingOptions = mLoader.getViewingOptions();
        // Both non-null viewing options and the audio-and-subtitle display gate are required;
        // either failing gives an empty string.
        final boolean showAudioAndSubtitles = viewingOptions != null
                && mGenreBadgingFeature.shouldDisplayAudioAndSubtitleLanguages(mGenreBadgingGatingFeature);
        if (showAudioAndSubtitles) {
            final List<String> subtitles = ViewingOptionUtils.getSubtitles(viewingOptions);
            if (!subtitles.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // Entries pass through Utils.getDisplayLanguages and are joined with
                // OxfordJoiner.andList for the current context.
                OxfordJoiner.andList(getContext()).appendTo(
                        builder, Utils.getDisplayLanguages(subtitles));
                return builder.toString();
            }
        }
        return "";
    }

    private String getAudioFormats() {
        final ViewingOptions viewingOptions = mLoader.getViewingOptions();
        // Same gate and joining as getSubtitles, applied to the audio formats.
        final boolean showAudioAndSubtitles = viewingOptions != null
                && mGenreBadgingFeature.shouldDisplayAudioAndSubtitleLanguages(mGenreBadgingGatingFeature);
        if (showAudioAndSubtitles) {
            final List<String> audioFormats = ViewingOptionUtils.getAudioFormats(viewingOptions);
            if (!audioFormats.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                OxfordJoiner.andList(getContext()).appendTo(
                        builder, Utils.getDisplayLanguages(audioFormats));
                return builder.toString();
            }
        }
        return "";
    }

    private String getAudioFormatsIdentifier() {
        // The label appears only when getAudioFormats is non-empty, so label and values always
        // show together; the formats are computed a second time to decide.
        if (StringUtils.isEmpty(getAudioFormats())) {
            return "";
        }
        return getContext().getString(2131820624);
    }

    @Override
    public CharSequence getTextSpan(final String propertyName, final int[] animationFilterTags, final Node node) {
        // A null name fails here with the given message; unknown names fall through to the default
        // and get an empty string.
        Preconditions.checkNotNull(propertyName, "Cannot get text when data name is null");

        switch (propertyName) {
            case "descriptionHeader":
                return getDescriptionHeader();
            case "title":
                return getTitle();
            case "description":
                return getDescription();
            case "topActors":
                return getTopActors();
            case "topDirectors":
                return getDirectors();
            case "audioSubtitles":
                return DataProviderUtils.GetStyledSpannable(node, this);
            case "audioFormats":
                return getAudioFormats();
            case "audioFormatsIdentifier":
                return getAudioFormatsIdentifier();
            case "subtitles":
                return getSubtitles();
            case "subtitlesIdentifier":
                return getSubtitlesIdentifier();
            case "genres":
                return getGenres();
            case "genreIdentifier":
                return getGenreIdentifier();
            case "runtime":
                return getRuntime();
            case "release":
                return getRelease();
            case "releaseYear":
                return getReleaseYear();
            case "releaseDate":
                return getReleaseDate();
            case "type":
                return getType();
            case "imdbRating":
                return getIMBDRating();
            case "imdbRatingCount":
                return getCompactImdbRatingCount();
            case "amazonRating":
                return getAmazonRating();
            case "amazonRatingCount":
                return getAmazonRatingCount();
            case "hasBackgroundImage":
                return getHasBackgroundImage();
            case "directorIdentifier":
                return getContext().getString(2131820786);
            case "releaseDateIdentifier":
                return getContext().getString(2131821359);
            case "starringIdentifier":
                return getContext().getString(2131821651);
            case "selectionLabel":
                // A null selection label becomes an empty string so the binding never receives
                // null.
                ViewingOptions viewingOptions = mLoader.getViewingOptions();
                CharSequence selectionPrimaryLabel = ViewingOptionUtils.getSelectionPrimaryLabel(viewingOptions, mStyledTextProcessor);
                return selectionPrimaryLabel != null ? selectionPrimaryLabel : "";
            case "entitled":
                return getIsEntitled();
            case "shouldShiftVideoDetailActionsUp":
                // Always "true" for video items, so the layout shifts the detail actions up.
                return Boolean.toString(true);
            case "deviceType":
                return getDeviceType();
            case "displayRightStarBadge":
                return getDisplayRightStarBadge();
            case "displayAiringBadge":
                return getDisplayAiringBadge();
            default:
                return "";
        }
    }

    /**
     * This method is used to get title of video item.
     *
     * @return String object associated with title.
     */
    protected String getTitle() {
        // The title comes from the item's text field.
        return mLoader.getVideoItem().getText();
    }

    /**
     * This method is used to get top actors for video item
     *
     * @return String object associated with top actors.
     */
    protected String getTopActors() {
        List<String> topActors = mLoader.getVideoItem().getTopActors();
        // Null or empty lists give an empty string; otherwise UIUtils builds the display text from
        // the names.
        return (topActors != null && !topActors.isEmpty()) ? UIUtils.createStringFromNamesOfPersons(getContext(), topActors) : "";
    }

    /**
     * This method is used to get type.
     *
     * @return String object associated with type.
     */
    protected String getType() {
        // The null check guards the field, which stays non-null unless a subclass clears it.
        return (mPageType != null) ? mPageType.getProviderType() : "";
    }

    /**
     * Returns the video item this provider is wrapping.
     */
    public VideoItem getVideoItem() {
        return mLoader.getVideoItem();
    }

    @Override
    public ViewingOptions getViewingOptions() {
        return mLoader.getViewingOptions();
    }

    /**
     * Checks which content badges are applicable and adds them to the given list.
     *
     * @param contentBadges content badges for the view.
     * @return the given list
     */
    private List<BadgeController.IBadge> getContentBadges(final List<BadgeController.IBadge> contentBadges) {
        // Badges are appended in a fixed order: rating, then X-Ray, subtitles, UHD and Dolby
        // Vision, each only when its check passes.
        ContentRating contentRating = getContentRating();
        if (contentRating != null) {
            BadgeController.IBadge ratingBadge = BadgeUtils.getRatingBadge(getContext(),
                    ContentRatingUtil.getVideoItemContentRating(contentRating));
            if (ratingBadge != null) {
                contentBadges.add(ratingBadge);
            }
        }

        if (mLoader.getVideoItem().getHasXrayData()) {
            contentBadges.add(new BadgeController.DrawableBadge(2131231156,
                    getContext().getString(2131820549)));
        }

        final ViewingOptions viewingOptions = mLoader.getViewingOptions();
        if (ViewingOptionUtils.hasSubtitleSupport(viewingOptions)) {
            contentBadges.add(new BadgeController.DrawableBadge(2131231150,
                    getContext().getString(2131820545)));
        }
        if (ViewingOptionUtils.hasUhdSupport(viewingOptions)) {
            contentBadges.add(new BadgeController.DrawableBadge(2131231155,
                    getContext().getString(2131820548)));
        }
        if (ViewingOptionUtils.hasDolbyVision(viewingOptions)) {
            contentBadges.add(new BadgeController.DrawableBadge(2131231152,
                    getContext().getString(2131820546)));
        }

        return contentBadges;
    }

    /**
     * This method is used to get device type
     *
     * @return String object associated with device type
     */
    private String getDeviceType() {
        return DeviceInfo.getInstance().getDeviceType().toString();
    }

    /**
     * This method is used to get directors
     *
     * @return String object associated with directors
     */
    private String getDirectors() {
        List<String> directors = mLoader.getVideoItem().getTopDirectors();
        return (directors != null && !directors.isEmpty()) ? UIUtils.createStringFromNamesOfPersons(getContext(), directors) : "";
    }

    /**
     * This method is used to get top genre identifier.
     *
     * @return String object associated with top genre identifier.
     */
    private CharSequence getGenreIdentifier() {
        String genres = getGenres();
        if (StringUtils.isEmpty(genres)) {
            return "";
        }
        int numberOfGenre = mLoader.getVideoItem().getGenreList().size();
        return getContext().getResources().getQuantityString(
                2131689476, numberOfGenre);
    }

    /**
     * This method is used to get top genres.
     *
     * @return String object associated with top genres.
     */
    private String getGenres() {
        return mGenreBadgingFeature.shouldDisplayGenres(mGenreBadgingGatingFeature) ? UIUtils.createStringFromGenres(getContext(), mLoader.getVideoItem().getGenreList(), false) : "";
    }

    /**
     * This method is used to check for background image is available or not
     *
     * @return String object associated with  yes or no.
     */
    private String getHasBackgroundImage() {
        if (!Dependencies.get().getPresentationConfig().isHighQualityBackgroundEnabled()) {
            return Boolean.toString(false);
        }

        return Boolean.toString(!StringUtils.isEmpty(getImageUrl("backgroundImage", EMPTY_ARRAY)));
    }

    /**
     * This method is used to get content description of Imdb rating count
     *
     * @return String object associated with Imdb rating count content description.
     */
    private String getImdbRatingCountContentDescription() {
        String imdbRatingCount = String.valueOf(mLoader.getVideoItem().getImdbRatingCount());
        return (TextUtils.isEmpty(imdbRatingCount) || !mImdbRatingFeature.shouldDisplayImdbRatingCount(mImdbRatingGatingFeature)) ? "" : String.format(
                getContext().getString(2131820929), imdbRatingCount);
    }

    /**
     * This method is used to get subtitles identifier
     *
     * @return String object associated with subtitles identifier
     */
    private String getSubtitlesIdentifier() {
        if (StringUtils.isEmpty(getSubtitles())) {
            return "";
        }
        return getContext().getString(2131821665);
    }

    /**
     * Checks which viewing badges are applicable and adds them to the given list.
     *
     * @param viewingBadges Viewing badges for the view.
     * @return the given list
     */
    private List<BadgeController.IBadge> getViewingBadges(final List<BadgeController.IBadge> viewingBadges) {
        // A restriction value of 0 skips the restricted-content check entirely.
        final int rentalTime = BuellerApplication.getApplication().getParentalControlsMgrInstance().getVideoRatingRestrictionValue();
        if (rentalTime != 0) {
            final String enforcementRating = getEnforcementRating();
            final ContentRating contentRating = getContentRating();
            // A title with neither a content rating nor an enforcement rating is treated as
            // restricted and gets the badge without consulting the helper.
            final boolean ratingMissing = TextUtils.isEmpty(contentRating == null ? null : contentRating.toString())
                    && TextUtils.isEmpty(enforcementRating);
            if (ratingMissing || mVideoRatingRestrictionHelper.isContentRestrictedByUser(
                    contentRating == null ? null : contentRating.toString(), enforcementRating, rentalTime)) {
                viewingBadges.add(new BadgeController.LayoutBadge(2131624179,
                        getContext().getString(2131821281)));
            }
        }

        final RentalInfo rentalInfo = ViewingOptionUtils.getRentalInfo(mLoader.getViewingOptions());
        final Date rentalExpirationDate = ViewingOptionUtils.getRentalExpirationDate(rentalInfo);

        // Without rental info no rental badge is added; a null expiration text also suppresses it.
        if (rentalInfo != null) {
            final CharSequence rentalBadgeText = ViewingOptionUtils.getRentalExpirationText(rentalExpirationDate, getContext(),
                    rentalInfo.getDuration());
            if (rentalBadgeText != null) {
                // The rental badge uses a freshly inflated TextView holding the text, instead of a
                // layout resource id like the other badges.
                final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(2131624195, null);
                tv.setText(rentalBadgeText);
                viewingBadges.add(new BadgeController.LayoutBadge(tv, rentalBadgeText));
            }
        }

        // Ownership adds its own badge independently of the rental badge, so both can appear.
        if (ViewingOptionUtils.isContentOwned(mLoader.getViewingOptions())) {
            viewingBadges.add(new BadgeController.LayoutBadge(2131624177,
                    getContext().getString(2131820775)));
        }

        if (mLoader.getViewingOptions() != null) {
            ViewingOptions viewingOptions = mLoader.getViewingOptions();
            if (viewingOptions.getPresentation() != null) {
                ViewingOptionPresentation viewingPresentation = viewingOptions.getPresentation();
                if (viewingPresentation.getCautionaryMessages() != null) {
                    // Each cautionary message becomes one badge, in list order, using a view built
                    // by prefetchImagesAndBuildView.
                    viewingPresentation.getCautionaryMessages().forEach(finalCautionaryMessage -> {
                        TextView cautionaryMessage = prefetchImagesAndBuildView(mStyledTextProcessor,
                                getContext(), finalCautionaryMessage);
                        viewingBadges.add(new BadgeController.LayoutBadge(cautionaryMessage, cautionaryMessage.getText()));
                    });
                }
            }
        }
        return viewingBadges;
    }

    /**
     * Loads the CAW child grid for the video item.
     */
    private void loadCaw() {
        final VideoItem videoItem = getVideoItem();
        // The grid for this item is loaded under the "video_details_caw" key, and its results go
        // to the detail node update listener.
        new VideoDetailsGridLoader(videoItem, "video_details_caw", new MediaBrowseItemDataSource())
                .loadChildGridNode(getDetailNodeUpdateListener());
    }

    private void logBuyBoxMetrics() {
        // Once impressions are recorded, later binds of the same provider log nothing.
        if (mBuyBoxImpressionLogged) {
            return;
        }

        ViewingOptions viewingOptions = mLoader.getViewingOptions();
        if (viewingOptions == null) {
            // Viewing options should have been preloaded at this stage; Buy Box impressions cannot be logged.
            Logger.e(TAG, () -> "Viewing options not loaded. This should have been preloaded");
            return;
        }

        VideoItem viewingOptionsVideoItem = mLoader.getViewingOptionsVideoItem();
        // Impressions are taken from mActionsAdapter as it stands now, which may still be null if
        // getActionsAdapter has not run yet.
        mDetailPageAnalyticsTracker.trackActionItemImpressions(mActionsAdapter, viewingOptions, viewingOptionsVideoItem);

        // Record Details page button visibility metrics
        mAccidentalPurchaseMitigationManager.recordDetailsPageButtonVisibilityMetrics();

        // The flag is set only after both records succeed, so the early return above leaves a
        // later bind free to retry.
        mBuyBoxImpressionLogged = true;
    }

    private void notifyDataChangedToListener(final String propertyName) {
        // Goes straight to the data change observers with a plain property name, separately from
        // the superclass's notifyDataChanged path.
        for (final IDataChangeListener observer : getDataChangeObservers()) {
            observer.onDataChange(propertyName);
        }
    }

    private void onActionFocusChanged(final Object actionObject, final boolean focused) {
        Action action = (Action) actionObject;

        // Notify the Primary entitled action, if applicable
        final View.OnFocusChangeListener primaryEntitledListener = getPrimaryEntitledActionListener();
        // Only the primary entitled action forwards focus, and only when a listener exists; the
        // view argument is passed as null.
        if (action instanceof PrimaryEntitledViewingOptionAction && primaryEntitledListener != null) {
            primaryEntitledListener.onFocusChange(null, focused);
        }
    }

    private static TextView prefetchImagesAndBuildView(final StyledTextProcessor styledTextProcessor, final Context context,
                                                       final StyledText finalCautionaryMessage) {
        // Inflate the badge view
        final TextView view = (TextView) LayoutInflater.from(context).inflate(2131624001, null);

        // Prefetch images
        styledTextProcessor.prefetchInlineImages(finalCautionaryMessage, context,
                new StyledTextProcessor.InlineImageFetchCallback() {
                    @Override
                    public void onPrefetchCompleted(final Map<String, Drawable> imageMap) {
                        // Get composited text
                        final CharSequence text = styledTextProcessor.getTextWithPrefetchedImages(finalCautionaryMessage, imageMap);

                        // Set text
                        view.setText(text);
                    }
                });
        return view;
    }

    /**
     * Handles a click on a button created from the supplied {@link Action} object.
     */
    @Override
    public void onActionClicked(final Context context, final Object actionObject, final ObjectAdapter adapter) {
        Action action = (Action) actionObject;

        // Notify the Primary entitled action, if applicable
        final View.OnClickListener primaryEntitledActionListener = getPrimaryEntitledActionListener();
        // The primary entitled listener is told about the click with a null view before the action
        // itself runs.
        if (action instanceof PrimaryEntitledViewingOptionAction && primaryEntitledActionListener != null) {
            primaryEntitledActionListener.onClick(null);
        }

        // Any viewing option action flags the click as coming from the details page before it
        // executes.
        if (action instanceof ViewingOptionAction) {
            // Set Accidental Purchase Mitigation boolean flag
            mAccidentalPurchaseMitigationManager.setVideoActionClickedFromDetailsPage(true);
        }

        mVideoItemActions.executeAction(context, action, getClickStreamContext());

        // For a watchlist toggle still present in the adapter, only that one item is refreshed,
        // for example index 2 gives the range (2, 1), then the update listener is told.
        if (action instanceof GlobalSmartlistToggleAction && mActionsAdapter != null && mActionsAdapter.indexOf(action) != -1) {
                int index = mActionsAdapter.indexOf(action);
                mActionsAdapter.notifyArrayItemRangeChanged(index, 1);

                // Notify adapter changes
                if (mActionsUpdateListener != null) {
                    mActionsUpdateListener.onUpdate(mActionsAdapter);
                }
        }
    }

    @Override
    public void onPlayButtonPressed(final Context context) {
        // Execute the primary action, if there is one
        if (mActionsAdapter != null && mActionsAdapter.size() > 0) {
            Object firstAction = mActionsAdapter.get(0);
            if (firstAction instanceof PrimaryEntitledViewingOptionAction) {
                mVideoItemActions.executeAction(context, ((PrimaryEntitledViewingOptionAction) firstAction), getClickStreamContext());
                // log analytics
                mDetailPageAnalyticsTracker.trackTitlePlaybackFromRemote(((PrimaryEntitledViewingOptionAction) firstAction));
                return;
            }
        }

        // No Primary action; execute the Trailer action, if there is one
        VideoItem videoItem = mLoader.getVideoItem();
        // With no primary action, a trailer plays if the playback manager reports one; with
        // neither, the press does nothing.
        if (mPlaybackManager.hasTrailer(videoItem)) {
            PlayTrailerAction firstAction =
                    mVideoItemActions.createPlayTrailerAction(getContext().getResources(), videoItem, null);
            mVideoItemActions.executeAction(context, firstAction, getClickStreamContext());
            mDetailPageAnalyticsTracker.trackTrailerPlaybackFromRemote(ContentUtil.getTrailerId(videoItem));
        }
    }

    @Override
    public void onProviderBound(final SceneView sceneView) {
        // The superclass binding runs first, then the grid load, then the one-time impression
        // logging.
        super.onProviderBound(sceneView);

        loadCaw();

        logBuyBoxMetrics();
    }

    @Override
    public void onSceneReset() {
        // Whenever the scene resets recalculate primary actions and refresh the hints view
        notifyDataChanged("primaryActions");
        notifyDataChanged("hintsView");
        notifyDataChanged("selectionLabel");

        ViewingOptions viewingOptions = mLoader.getViewingOptions();
        // Impressions are recorded again on every reset, unlike logBuyBoxMetrics which logs only
        // once.
        mDetailPageAnalyticsTracker.trackActionItemImpressions(mActionsAdapter, viewingOptions, mLoader.getViewingOptionsVideoItem());
    }

    @Override
    public void onViewItemClicked(final View view, final Action action) {
        // The release animation starts before the action is handled, so it plays even when the
        // action opens another screen.
        DetailPageAnimationFactory.getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_CLICK_RELEASED).applyAnimation(view, null);

        if (action instanceof ViewingOptionAction) {
            // Set Accidental Purchase Mitigation boolean flag
            mAccidentalPurchaseMitigationManager.setVideoActionClickedFromDetailsPage(true);
        }

        // Delegated to the superclass helper with this page's actions and click stream context,
        // followed by click analytics.
        onViewingOptionItemClicked(view, action, mVideoItemActions, getClickStreamContext());
        mDetailPageAnalyticsTracker.trackActionItemClicked(action);
    }

    @Override
    public void onViewItemPressed(final View view) {
        // Only the pressed animation is applied; the action runs later through onViewItemClicked.
        DetailPageAnimationFactory.getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEM_CLICK_PRESSED).applyAnimation(view, null);
    }

    protected void populateActionsAdapter(final ArrayObjectAdapter adapter) {
        final ViewingOptions viewingOptions = mLoader.getViewingOptions();

        // getWatchlistId can return null on first use; it then starts a lookup whose result
        // triggers notifyDataChanged, and a later rebuild picks up the id.
        final Actions actions = mVideoItemActions.createDetailPageActions(getContext().getResources(),
                mPlaybackManager, mLoader.getViewingOptionsVideoItem(), viewingOptions, getWatchlistId(), null, null);

        // Cleared before adding, so the adapter always reflects only the latest actions.
        adapter.clear();

        // If Buy Box Experience V2 is enabled, only the extra actions are shown.
        if (FeatureSetUtils.isBuyBoxExperienceV2Enabled(getFeatureSetForCustomer())) {
            // Under Buy Box Experience V2 only the extra actions are listed, and no play button
            // metric or action indices are recorded.
            adapter.addAll(0, actions.getExtraActions());
        } else {
            // Record Detail Page Play Button metric
            if (actions.getPrimaryAction() == null) {
                // One counter per rebuild, depending on whether a primary action exists, so each
                // rebuild records again.
                mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Play_Button_Missing);
            } else {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Play_Button_Available);
            }
            // Add the primary action and then the extra actions
            final List<Action> allActions = actions.getAllActions();
            adapter.addAll(0, allActions);
            if (!mAccidentalPurchaseMitigationManager.isCustomerEntitled()) {
                // Trailer and watchlist indices are tracked only for customers the mitigation
                // manager reports as not entitled.
                setActionIndices(allActions);
            }
        }
    }

    @Override
    public void preloadData(final ObjectCallback<Boolean> callback) {
        // Background preloading applies only to the four versioned video item types; others go
        // straight to item preloading.
        switch (mLoader.getVideoItem().getType()) {
            case "com.amazon.mediabrowse.movie@1":
            case "com.amazon.mediabrowse.tvseason@1":
            case "com.amazon.mediabrowse.tvseries@1":
            case "com.amazon.mediabrowse.tvepisode@1":
                if (mLauncherLibrarySettings.shouldUseItemDetailsBackgroundImage()) {
                    final String backgroundImageUrl = getImageUrl("backgroundImage", EMPTY_ARRAY);
                    // A null or empty URL, for example when the video quality setting is not 2,
                    // skips the image preload.
                    if (!StringUtils.isEmpty(backgroundImageUrl)) {
                        mImageLoader.with(getContext()).load(backgroundImageUrl).preload();
                    }
                }
                break;
            default:
                break;
        }
        // Only a fatal preload error reports FALSE through the callback; a completed preload
        // reports nothing from here.
        mPreloadingUtil.preloadItem(mLoader.getVideoItem().getRef(), new PreloadingCompletedListener() {
            @Override
            public void onFatalError() {
                callback.onCallback(Boolean.FALSE);
            }

            @Override
            public void onPreloadComplete(long duration, int attempt, int pageSize, int prefetchPageSize) {

            }
        });
        if (mLoader.getViewingOptions() != null) {
            // Options already loaded report TRUE at once, on the calling thread.
            callback.onCallback(Boolean.TRUE);
        } else {
            mLoader.setListener(mListener);
            // This one-off listener is installed last in this branch. It forwards each load to the
            // shared listener and reports TRUE only once viewing options are non-null, then
            // restores the shared listener. A load that yields no options never reports anything
            // from here.
            final VideoItemDataLoader loader = mLoader;
            mLoader.setListener(new VideoItemDataLoader.Listener() {
                @Override
                public void onDataLoaded() {
                    mListener.onDataLoaded();
                    if (loader.getViewingOptions() != null) {
                        loader.setListener(mListener);
                        callback.onCallback(Boolean.TRUE);
                        notifyDataChanged(null);
                    }
                }
            });
            // The result is discarded; the wrapper listener installed above receives the load that
            // follows.
            mLoader.getViewingOptions();
        }
    }

    @Override
    public void populateHorizontalScrollListDataSource() {
    }

    @Override
    public void refreshData() {
        // A new loader for the same item replaces the old one, reading from the media browse
        // service in Dependencies; it receives the shared listener before any load from it can
        // report.
        mLoader = new VideoItemDataLoader(mLoader.getVideoItem(), Dependencies.get().getMediaBrowse());
        mLoader.setListener(mListener);
        // A null property name asks for every binding to refresh, then the horizontal list
        // observers are told separately.
        notifyDataChanged(null);

        notifyDataChangedToListener("HORIZONTAL_SCROLL_LIST_DATA_POPULATED");
    }

    @Override
    public void registerEventHandler() {
        if (mEventHandler != null) {
            mEventHandler.registerEventHandler();
        }
    }

    /**
     * This method is used to set action indices
     *
     * @param allActions List containing all actions
     */
    protected void setActionIndices(List<Action> allActions) {
        // Both indices start at -1, so an action missing from the list reports -1.
        mAccidentalPurchaseMitigationManager.setWatchTrailerActionIndex(-1);
        mAccidentalPurchaseMitigationManager.setAddToWatchListActionIndex(-1);
        // For example [Play, Trailer, Watchlist] sets the trailer index to 1 and the watchlist
        // index to 2; if an action type repeats, the last index wins.
        for (int i = 0; i < allActions.size(); i++) {
            if (allActions.get(i) instanceof PlayTrailerAction) {
                mAccidentalPurchaseMitigationManager.setWatchTrailerActionIndex(i);
            } else if (allActions.get(i) instanceof GlobalSmartlistToggleAction) {
                mAccidentalPurchaseMitigationManager.setAddToWatchListActionIndex(i);
            }
        }
    }

    @Override
    public void triggerPreCaching() {
        ContentCachingManager cache = Dependencies.get().getContentCache();
        // With no content cache nothing is cached and no error is raised.
        if (cache != null) {
            cache.startCachingItem(mLoader.getViewingOptionsVideoItem(), null);
        }
    }

    @Override
    public boolean usePrimaryEntitledStyling() {
        // Video items always ask for primary entitled styling.
        return true;
    }

    @Override
    public void unregisterEventHandler() {
        if (mEventHandler != null) {
            mEventHandler.unregisterEventHandler();
        }
    }

    protected void updatePrimaryActions() {
        // Update the primary and selection action adapters as well as the hints view
        if (mActionsAdapter == null) {
            notifyDataChanged("primaryActions");
            notifyDataChanged("hintsView");
            notifyDataChanged("selectionLabel");
        } else {
            populateActionsAdapter(mActionsAdapter);
        }

        // Horizontal list observers are notified in both cases.
        notifyDataChangedToListener("HORIZONTAL_SCROLL_LIST_DATA_POPULATED");
    }

    /**
     * Returns the watch list id for showing in the UI, or null if we don't know what to display yet.
     */
    SmartlistIdentifier getWatchlistId() {
        // The first call sets absent before the lookup starts, so repeated calls while it is
        // pending return null without starting another lookup.
        if (mWatchlistIdentifier == null) {
            mWatchlistIdentifier = Optional.absent();
            VideoItemActions.getWatchlistIdentifier(mLoader.getViewingOptionsVideoItem(), mController, new ObjectCallback<SmartlistIdentifier>() {
                @Override
                public void onCallback(SmartlistIdentifier smartlistIdentifier) {
                    // A null result leaves the value absent; no new lookup happens until the next
                    // data load resets the field to null.
                    if (smartlistIdentifier != null) {
                        mWatchlistIdentifier = Optional.of(smartlistIdentifier);
                        notifyDataChanged(null);
                    }
                }
            });
        }

        // If the callback runs synchronously, the id it set is returned right away; otherwise this
        // is null until the lookup completes.
        return mWatchlistIdentifier.orNull();
    }

    /**
     * Is airing info present.
     *
     * @return Returns true if airing info is present, false otherwise
     */
    protected boolean isAiringInfoPresent() {
        // Returns false when the viewing options or their presentation are missing, so callers
        // fall back to the item's own values.
        ViewingOptionPresentation presentation = mLoader.getViewingOptions() != null ?
                mLoader.getViewingOptions().getPresentation() : null;
        if (presentation != null && presentation.getAiringInfo() != null) {
            return true;
        }
        return false;
    }
}
