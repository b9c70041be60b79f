/*
 * Supplies the text, ratings, images and action buttons for a TV details landing page about a
 * series, season or episode. On construction and on every data-change notification, bindModel
 * pulls the series model from the loader and setPageType decides whether a series, season or
 * episode page is shown. The resulting mPageType then steers most getters to the season, episode
 * or series item. The scene asks for values by node id through getTextSpan, getDescription and
 * getImageUrl, which dispatch to the typed getters, and most rating, runtime and release getters
 * return an empty string when airing information is present. populateActionsAdapter builds the
 * buttons, creating a fresh episode browse provider each time, and onActionClicked runs
 * ToBrowseAction itself.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.DetailPageAnalyticsTracker;
import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Actions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EpisodeBrowseDataProvider;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.DetailsActivityPreloadingUtil;
import com.amazon.tv.launcher.util.FeatureSetUtils;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.TvLoader;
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
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Templates;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.Utils;
import com.google.common.base.Optional;

import dagger.Lazy;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Data provider for the TV Details Landing scene factory. This populates the metadata for the
 * requested tv series, season or episode.
 */
public class DetailsLandingTvDataProvider extends DetailsLandingVideoItemDataProvider {
    /**
     * Used for the warning log in getRelease and for reporting an unexpected item type in
     * setPageType.
     */
    private static final String TAG = Utils.safeTag(DetailsLandingTvDataProvider.class.getSimpleName());

    /**
     * Provides proper formatting for {@link Date}s.
     */
    static class DateFormatter {
        /**
         * Formats the given {@link Date}.
         *
         * @param pattern The skeleton date time format
         * @param date The date to format
         * @return The date as a string
         */
        public String format(String pattern, Date date) {
            // The default locale is read on every call, so a locale change takes effect on the
            // next format without rebuilding the formatter.
            final Locale locale = Locale.getDefault();
            // The pattern is a skeleton that lists which fields to include; Android turns it into
            // the locale's preferred field order and separators.
            final String bestFormat = DateFormat.getBestDateTimePattern(locale, pattern);
            return DateFormat.format(bestFormat, date).toString();
        }
    }

    /**
     * Injected through the constructor rather than created here; getReleaseDate is its only user
     * in this class.
     */
    private final DateFormatter mDateFormatter;
    /**
     * Last non-null series model taken from the loader. bindModel keeps the previous value when
     * the loader returns null. It stays null until the loader first supplies a model, and until
     * then season and series lookups return null.
     */
    private TvLoader.SeriesModel mSeriesModel;
    /**
     * Cached answer for shouldShowSeriesLevelDetailsPage, where null means not yet computed. Once
     * set it is not reset, not even by bindModel.
     */
    private Boolean mShouldShowSeriesLevelPage = null;
    private final IUrlInstructionBuilder mUrlInstructionBuilder;
    private final VideoItemActionExecutorSelector mVideoActionExecutorSelector;
    private final PlaybackManager mPlaybackManager;
    /**
     * Passed unchanged to each episode browse provider, so the selector is built only when
     * something first calls get on it.
     */
    private final Lazy<VideoItemPlayExecutorSelector> mVideoItemPlayExecutorSelector;
    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;
    private final TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;
    private final PresentationConfig mPresentationConfig;
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private StyledTextProcessor mStyledTextProcessor;

    /**
     * Most dependencies go straight to the superclass. This class keeps its own references to
     * those it needs directly: the ones handed to the episode browse provider, the date formatter,
     * the metrics reporter and the IMDb feature gates.
     */
    DetailsLandingTvDataProvider(Context context,
                                           ServiceController controller,
                                           ImageLoader imageLoader,
                                           LauncherLibrarySettings settings,
                                           GlobalSettings globalSettings,
                                           VideoItemDataLoader loader,
                                           VideoItemActions videoItemActions,
                                           DetailsActivityPreloadingUtil detailsActivityPreloadingUtil,
                                           DateFormatter dateFormatter,
                                           IMetricsReporter metricsReporter,
                                           ComradeManager comradeManager,
                                           ProviderMetadataController providerMetadataController,
                                           PresentationConfig presentationConfig,
                                           DetailPageAnalyticsTracker trackerClient,
                                           EventBus eventBus,
                                           AivPlaybackReceiver.IAivPlaybackReceiverHelper aivPlaybackReceiverHelper,
                                           IUrlInstructionBuilder urlInstructionBuilder,
                                           VideoItemActionExecutorSelector videoActionExecutorSelector,
                                           RemoteSettings remoteSettings,
                                           PlaybackManager playbackManager,
                                           Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
                                           VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                           TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker,
                                           ImdbRatingFeature imdbRatingFeature,
                                           ImdbRatingGatingFeature imdbRatingGatingFeature,
                                           GenreBadgingFeature genreBadgingFeature,
                                           GenreBadgingGatingFeature genreBadgingGatingFeature,
                                           StyledTextProcessor styledTextProcessor) {

        // The superclass gets a short-lived task executor from AsyncTaskManager rather than one
        // supplied by the caller.
        super(context,
              controller,
              imageLoader,
              settings,
              globalSettings,
              loader,
              videoItemActions,
              detailsActivityPreloadingUtil,
              metricsReporter,
              comradeManager,
              providerMetadataController,
              presentationConfig,
              trackerClient,
              eventBus,
              aivPlaybackReceiverHelper,
              AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED), remoteSettings, playbackManager,
              videoRatingRestrictionHelper,
              imdbRatingFeature,
              imdbRatingGatingFeature,
              genreBadgingFeature,
              genreBadgingGatingFeature,
              styledTextProcessor);

        mPresentationConfig = presentationConfig;
        mDateFormatter = dateFormatter;
        mUrlInstructionBuilder = urlInstructionBuilder;
        mVideoActionExecutorSelector = videoActionExecutorSelector;
        mPlaybackManager = playbackManager;
        mVideoItemPlayExecutorSelector = videoItemPlayExecutorSelector;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mStyledTextProcessor = styledTextProcessor;
        // Runs last because setPageType reads the video item and loader set up by the superclass
        // constructor. The page type is therefore settled before the new object is returned.
        bindModel();
    }

    /**
     * Re-binds the series model in case it changed.
     *
     * @see #notifyDataChanged(String)
     */
    private void bindModel() {
        // Load the series model
        final TvLoader.SeriesModel seriesModel = getLoader().getSeriesModel();

        // A null model from the loader keeps the previously bound one, so season and series
        // getters still answer after such a refresh.
        if (null != seriesModel) {
            mSeriesModel = seriesModel;
        }

        // Determine which page type to show
        setPageType();
    }

    /**
     * Returns the current episode.
     *
     * @return The {@link TvEpisode} currently being shown
     */
    private TvEpisode getEpisodeToShow() {
        // Comes straight from the loader rather than from mSeriesModel, so it follows the loader
        // even when bindModel kept an older series model.
        return getLoader().getEpisodeToShow();
    }

    /**
     * Returns the current season.
     *
     * @return The {@link TvSeason} currently being shown
     */
    private TvSeason getSeasonToShow() {
        // Null until a series model has been bound; every caller in this class checks the result
        // for null.
        if (null != mSeriesModel) {
            return mSeriesModel.getSeasonToShow();
        }

        return null;
    }

    /**
     * Returns the current series.
     *
     * @return The {@link TvSeries} currently being shown
     */
    private TvSeries getSeriesToShow() {
        // Same null rule as getSeasonToShow: callers treat a null series as no data and fall back
        // to empty or null results.
        if (null != mSeriesModel) {
            return mSeriesModel.getSeries();
        }

        return null;
    }

    /**
     * Returns the current {@link VideoItem}.
     *
     * @return The {@link VideoItem} of the page currently being shown
     */
    private VideoItem getVideoItemToShow() {
        // We only deal with seasons and episodes in TV here
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) {
            return getSeasonToShow();
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) {
            return getEpisodeToShow();
        }

        // TV_SERIES and an unset page type both land here. As a result, getDisplayRightStarBadge
        // and getCompactImdbRatingCount return an empty string on a series page.
        return null;
    }

    /**
     * Returns whether the current series has the LiveUX treatment or not.
     */
    private boolean isLiveTvItem() {
        // Only the series' treatments count, not those of the season or episode. A null treatment
        // set counts as not live.
        Item tvSeries = getSeriesToShow();
        return  (tvSeries != null && tvSeries.getTreatments() != null &&
                tvSeries.getTreatments().contains(Item.Treatment.LIVE_UX));
    }

    /**
     * Determines which page type to show.
     */
    private void setPageType() {
        // Check type and determine what to show
        final String type = getVideoItem().getType();

        // The item type must be non-null, since a string switch on null throws
        // NullPointerException.
        switch (type) {
            case "com.amazon.mediabrowse.tvepisode@1":
                // TV episode is the least complicated - we already have the information we need
                mPageType = DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE;
                break;
            // This case has no break when the series page is not chosen. Control then falls into
            // the season case, so a series item is shown as its season or episode page.
            case "com.amazon.mediabrowse.tvseries@1":
                // Series is the next simplest. We check if the series-level page should be shown,
                // otherwise we fall through to the Season logic
                if (shouldShowSeriesLevelDetailsPage()) {
                    mPageType = DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES;

                    break;
                }
            case "com.amazon.mediabrowse.tvseason@1":
                // For a TV Season, the season page is shown when the episode to show is the first
                // episode of the season and has no progress; otherwise the episode page is shown
                final TvEpisode episode = getEpisodeToShow();
                final TvSeason season = getSeasonToShow();

                // Both the episode and the season must be known. Otherwise control reaches the
                // return below without touching mPageType, which keeps its previous value.
                if ((null != episode) && (null != season)) {
                    final ViewingOptions viewingOptions = getLoader().getViewingOptions();
                    // Without viewing options, progress cannot be checked, so the method returns
                    // and leaves the page type as it was.
                    if (viewingOptions == null) {
                        return;
                    }
                    // Progress is read from the primary viewing option only.
                    final ViewingOption viewingOption = ViewingOptionUtils.getPrimaryViewingOption(viewingOptions);
                    final List<String> seasonEpisodeRefs = season.getEpisodeRefs();
                    // Example: season refs e1, e2, e3 with episode e1 and a null progress
                    // percentage give TV_SEASON. Episode e2, or e1 with a progress of 0, gives
                    // TV_EPISODE, because only a null percentage counts as no progress.
                    if (StringUtils.equals(seasonEpisodeRefs.get(0), episode.getRef())
                        && ((viewingOption == null) || (viewingOption.getProgressPercentage() == null))) {
                            mPageType = DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON;
                            break;
                    }

                    mPageType = DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE;
                    break;
                }

                // Without both an episode and a season the page type is left unchanged
                return;
            // Any other type is reported through UnhandledException. The page type is left as it
            // was, so the getters that depend on it fall back to their empty or null results.
            default:
                // We will show nothing for an unexpected case
                final Throwable exception = new Throwable(
                        "Unexpected non-tv item type received");

                UnhandledException.onException(TAG, exception);

                return;
        }
    }

    /**
     * Whether we should show the series-level {@link DetailsLandingDataProvider.DETAIL_PAGE_TYPE}.
     *
     * @return true if series-level {@link DetailsLandingDataProvider.DETAIL_PAGE_TYPE} should be shown, otherwise false
     */
    private boolean shouldShowSeriesLevelDetailsPage() {
        // Only a non-live series item can reach the cached flag. A live series, and any season or
        // episode item, returns false without touching the cache.
        Item item = getVideoItem();
        if(item.getType().equals("com.amazon.mediabrowse.tvseries@1") && !isLiveTvItem()) {
            // The first call stores false; later calls return the stored value.
            if (mShouldShowSeriesLevelPage == null) {
                mShouldShowSeriesLevelPage = false;
            }
            return mShouldShowSeriesLevelPage;
        } else {
            return false;
        }
    }

    protected EpisodeBrowseDataProvider createBrowseDataProvider() {

        // The context's ref marker is replaced in place with one generated from its current marker
        // plus the "br" suffix. Each call therefore builds on whatever marker the context holds at
        // that moment.
        ClickStreamContext context = getClickStreamContext();
        context.setRefMarker(ClickStreamUtils.generateRefMarker(context.getRefMarker(), "br"));

        // Every call builds a new provider with its own VideoItemDataLoader for the current item.
        // populateActionsAdapter calls this each time it rebuilds the actions.
        return new EpisodeBrowseDataProvider(
            mContext,
            mController,
            new VideoItemDataLoader(getVideoItem(), mController),
            mBrowseSelectedListener,
            mVideoItemActions,
            mLifeCycleObservable,
            context,
            mUrlInstructionBuilder,
            mVideoActionExecutorSelector,
            mPlaybackManager,
            mVideoItemPlayExecutorSelector,
            mVideoRatingRestrictionHelper,
            mRemoteSettings,
            mTvBrowseAnalyticsTracker
        );
    }

    @Override
    protected String getAmazonRating() {
        // When airing information is present, the rating slot is left empty.
        if (isAiringInfoPresent()) {
            return "";
        }

        // -1 is the no-rating sentinel. It stays in place when the page type is unset or the item
        // for that page type is missing.
        Integer amazonRating = -1;

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES) {
            final VideoItem tvSeriesItem = getSeriesToShow();

            if (tvSeriesItem != null) {
                amazonRating = tvSeriesItem.getAmazonRating();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) {
            final VideoItem tvSeasonItem = getSeasonToShow();

            if (tvSeasonItem != null) {
                amazonRating = tvSeasonItem.getAmazonRating();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) {
            final VideoItem tvEpisodeItem = getEpisodeToShow();

            if (tvEpisodeItem != null) {
                amazonRating = tvEpisodeItem.getAmazonRating();
            }
        }

        // A null rating from the item and the -1 sentinel both give an empty string. Example: an
        // episode page whose episode has rating 4 formats "4" into the amazon_rating_label
        // resource.
        if (amazonRating != null && amazonRating != -1) {
            final String ratingString = String.valueOf(amazonRating);
            return getContext().getString(R.string.amazon_rating_label, ratingString);
        }

        return "";
    }

    @Override
    protected String getAmazonRatingCount() {
        if (isAiringInfoPresent()) {
            return "";
        }

        // Same pattern as getAmazonRating, with -1 as the sentinel for a missing count.
        Integer amazonRatingCount = -1;

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES) {
            final VideoItem tvSeriesItem = getSeriesToShow();

            if (tvSeriesItem != null) {
                amazonRatingCount = tvSeriesItem.getAmazonRatingCount();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) {
            final VideoItem tvSeasonItem = getSeasonToShow();

            if (tvSeasonItem != null) {
                amazonRatingCount = tvSeasonItem.getAmazonRatingCount();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) {
            final VideoItem tvEpisodeItem = getEpisodeToShow();

            if (tvEpisodeItem != null) {
                amazonRatingCount = tvEpisodeItem.getAmazonRatingCount();
            }
        }

        // Example: a count of 1200 is substituted into the amazon_rating_count format; a null or
        // -1 count gives an empty string.
        if (amazonRatingCount != null && amazonRatingCount != -1) {
            return String.format(getContext().getString(R.string.amazon_rating_count), amazonRatingCount);
        }

        return "";
    }

    @Override
    protected String getCompactImdbRatingCount() {
        if (isAiringInfoPresent()) {
            return "";
        }

        Integer imdbRatingCount = null;

        // Goes through getVideoItemToShow, so only season and episode pages can produce a count; a
        // series page returns an empty string.
        if (null != getVideoItemToShow()) {
            imdbRatingCount = getVideoItemToShow().getImdbRatingCount();
        }

        if (imdbRatingCount != null) {
            // The badge string from getDisplayRightStarBadge is passed in, so the compact count is
            // tied to the same item's IMDb badge.
            return StarBadgingUtils.getCompactImdbRatingCount(imdbRatingCount, mImdbRatingFeature,
                    mImdbRatingGatingFeature, getContext(), getDisplayRightStarBadge());
        }

        return "";
    }

    @Override
    protected ContentRating getContentRating() {
        // Each item is fetched before its page type is tested, but only the one matching mPageType
        // is used. Null means no rating is available.
        VideoItem item = getSeasonToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON && item != null) {
            return item.getContentRating();
        }

        item = getEpisodeToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE && item != null) {
            return item.getContentRating();
        }

        item = getSeriesToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES && item != null) {
            return item.getContentRating();
        }

        return null;
    }

    @Override
    public CharSequence getDescription(String id,
                                       int[] attributes,
                                       Node node) {
        // Only episodeNumberDetails is answered here; every other id goes to the superclass.
        switch (id) {
            case "episodeNumberDetails":
                return getEpisodeNumberDetails();
            default:
                return super.getDescription(id, attributes, node);
        }
    }

    @Override
    protected String getDescription() {
        // Uses the same lookup order as getContentRating, but returns an empty string rather than
        // null when nothing matches.
        Item item = getSeasonToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON && item != null) {
            return item.getDescription();
        }

        item = getEpisodeToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE && item != null) {
            return item.getDescription();
        }

        item = getSeriesToShow();

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES && item != null) {
            return item.getDescription();
        }

        return "";
    }

    @Override
    protected String getDescriptionHeader() {
        final TvSeason season = getSeasonToShow();
        final TvEpisode episode = getEpisodeToShow();
        final TvSeries series = getSeriesToShow();

        // A season page shows its number through the season_number_details format; episode and
        // series pages show the item's subtitle instead.
        if ((mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) &&
                (null != season)) {
            return getContext().getString(R.string.season_number_details, season.getSeasonNumber());
        } else if ((mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) &&
                (null != episode)) {
            return episode.getSubtitle();
        } else if ((mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES) &&
                (null != series)) {
            return series.getSubtitle();
        } else {
            // An unset page type, or a missing item for that type, gives an empty header.
            return "";
        }
    }

    @Override
    protected String getDisplayRightStarBadge() {
        // Airing information suppresses the badge, which also empties the compact IMDb count that
        // depends on it.
        if (isAiringInfoPresent()) {
            return "";
        }

        // A series page gets no badge, because getVideoItemToShow returns null for it.
        if (null != getVideoItemToShow()) {
            return StarBadgingUtils.getImdbBadgeString(getVideoItemToShow());
        }

        return "";
    }

    @Override
    protected String getEnforcementRating() {
        // Same lookup order as getContentRating. Null when the page type is unset or its item is
        // missing.
        Item item = getSeasonToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON && item != null) {
            return item.getEnforcementRating();
        }

        item = getEpisodeToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE && item != null) {
            return item.getEnforcementRating();
        }

        item = getSeriesToShow();
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES && item != null) {
            return item.getEnforcementRating();
        }

        return null;
    }

    /**
     * Not guarded by the page type: any page with an episode to show gets season and episode
     * numbers.
     */
    protected String getEpisodeNumberDetails() {
        if (isAiringInfoPresent()) {
            // With airing information, the presentation's airing text replaces the season and
            // episode numbers.
            return mLoader.getViewingOptions().getPresentation().getAiringInfo();
        }

        final VideoItem videoItem = getEpisodeToShow();
        if (videoItem != null) {
            int seasonNumber = ((TvEpisode) videoItem).getSeasonNumber();
            int episodeNumber = ((TvEpisode) videoItem).getEpisodeNumberInSeason();
            TvSeries series = getSeriesToShow();
            // Stays absent unless the series carries an episode display template.
            Optional<String> formattedEpisode = Optional.absent();

            Resources resources = getContext().getResources();
            if (series != null) {
                Templates templates = series.getTemplates();
                if (templates != null) {
                    String templatedEpisodeDetails = templates.getEpisodeDisplay();
                    if (templatedEpisodeDetails != null) {
                        // The placeholders are the strings from the season_number_number and
                        // episode_number_number resources, and every occurrence of each is
                        // replaced. Example: for season 2, episode 5, each season placeholder
                        // becomes "2" and each episode placeholder becomes "5".
                        formattedEpisode =
                                Optional.of(templatedEpisodeDetails
                                        .replace(resources.getString(R.string.season_number_number),
                                                 String.valueOf(seasonNumber))
                                        .replace(resources.getString(R.string.episode_number_number),
                                                 String.valueOf(episodeNumber)));
                    }
                }
            }

            // Without a template, the season_episode_number_details format is filled with the two
            // numbers.
            return formattedEpisode.or(resources.getString(R.string.season_episode_number_details,
                                                           seasonNumber, episodeNumber));
        } else {
            return "";
        }
    }

    @Override
    protected String getIMBDRating() {
        if (isAiringInfoPresent()) {
            return "";
        }

        // Unlike the Amazon rating there is no -1 sentinel: null alone means no IMDb rating.
        String imdbRating = null;

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES) {
            final VideoItem tvSeriesItem = getSeriesToShow();

            if (tvSeriesItem != null) {
                imdbRating = tvSeriesItem.getImdbRating();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) {
            final VideoItem tvSeasonItem = getSeasonToShow();

            if (tvSeasonItem != null) {
                imdbRating = tvSeasonItem.getImdbRating();
            }
        } else if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) {
            final VideoItem tvEpisodeItem = getEpisodeToShow();

            if (tvEpisodeItem != null) {
                imdbRating = tvEpisodeItem.getImdbRating();
            }
        }

        // Any non-null rating string is formatted into imdb_rating_label as is.
        if (imdbRating != null) {
            return String.format(getContext().getString(R.string.imdb_rating_label), imdbRating);
        }

        return "";
    }

    @Override
    public String getImageUrl(String id,
                              int[] attributes) {

        switch (id) {
            case "backgroundImage":
                // A background is supplied only when the global video quality setting equals 2.
                // Any other value returns null, so no background is requested.
                if (mGlobalSettings.getVideoQuality() != 2) {
                    return null;
                } else {
                    final Item season =
                            shouldShowSeriesLevelDetailsPage() ? null : getSeasonToShow();
                    String url = null;
                    if (null != season && !TextUtils.isEmpty(season.getBackgroundImage())) {
                        url = season.getBackgroundImage();
                    }

                    // The series image is the fallback when the season has no image or no season
                    // applies.
                    final Item series = getSeriesToShow();
                    if (TextUtils.isEmpty(url) && series != null) {
                        url = series.getBackgroundImage();
                    }

                    // The chosen URL is rewritten with the background MSA transform instructions
                    // from the presentation config. An empty or missing URL returns null.
                    return !TextUtils.isEmpty(url)
                            ? Util.getScaledImageMsaUrl(url,
                                    mPresentationConfig.mBackgroundMsaTransformInstructions
                            )
                            : null;
                }
            // Any other node id gets no image from this provider.
            default:
                return null;
        }
    }

    @Override
    protected String getRelease() {
        if (isAiringInfoPresent()) {
            return "";
        }

        // Episode pages show a full air date; series and season pages show only the year. A null
        // page type skips the switch and gives an empty string.
        if (null != mPageType) {
            switch (mPageType) {
                case TV_EPISODE:
                    return getReleaseDate();
                case TV_SERIES:
                case TV_SEASON:
                    return getReleaseYear();
                default:
                    // Any other page type is logged and falls through to the empty string.
                    Log.w(TAG, "Unexpected page type received: " + mPageType.getProviderType());
            }
        }

        return "";
    }

    @Override
    protected String getReleaseDate() {
        // Always uses the episode, whatever the page type. Returns an empty string when there is
        // no episode or no parsed date.
        final VideoItem videoItem = getEpisodeToShow();

        if (null != videoItem) {
            final Date date = videoItem.getReleaseDateParsed();

            if (null != date) {
                // Get properly formatted date and bind it to the model
                final Resources resources = getContext().getResources();
                // The air_date_format resource is used as a skeleton, which DateFormatter adapts
                // to the default locale.
                final String airDateFormat = resources.getString(R.string.air_date_format);
                return mDateFormatter.format(airDateFormat, date);
            }
        }

        return "";
    }

    @Override
    protected String getReleaseYear() {
        if (isAiringInfoPresent()) {
            return "";
        }
        // -1 marks no year. The three page-type checks are exclusive, so at most one of them sets
        // it.
        int year = -1;

        // Populate with current context page info.  Note that the series or season info could be
        // provided but the view type might be at the episode level - so use that instead.
        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SEASON) {
            final VideoItem tvSeasonItem = getSeasonToShow();

            if (tvSeasonItem != null) {
                year = tvSeasonItem.getReleaseYear();
            }
        }

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_SERIES) {
            final VideoItem tvSeriesItem = getSeriesToShow();

            if (tvSeriesItem != null) {
                year = tvSeriesItem.getReleaseYear();
            }
        }

        if (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) {
            final VideoItem tvEpisodeItem = getEpisodeToShow();

            if (tvEpisodeItem != null) {
                year = tvEpisodeItem.getReleaseYear();
            }
        }

        // A found year is returned as its decimal digits; -1 gives an empty string.
        if (year != -1) {
            return String.valueOf(year);
        }
        return "";
    }

    @Override
    protected String getRuntime() {
        if (isAiringInfoPresent()) {
            return "";
        }

        final VideoItem videoItem = getEpisodeToShow();

        // Runtime appears only on episode pages that have an episode. UIUtils.getDurationString
        // writes the episode's runtime into the builder.
        if ((null != mPageType) &&
                (mPageType == DetailsLandingDataProvider.DETAIL_PAGE_TYPE.TV_EPISODE) &&
                (null != videoItem)) {
            final StringBuilder stringBuilder = new StringBuilder();
            UIUtils.getDurationString(stringBuilder, videoItem.getRuntime(), getContext());
            return stringBuilder.toString();
        }

        return "";
    }

    /**
     * Returns the span value corresponding to the id
     *
     * @param id {@link String} Id of the node for which the description in required
     * @param attributes Array of attributes associated with the tag.
     * @param node {@link Node} Pointer to the node in the hierarchy.
     * @return The description that needs to be shown against the node
     */
    @Override
    public CharSequence getTextSpan(String id,
                                    int[] attributes,
                                    Node node) {

        // These node ids map to the TV-specific getters; unknown ids go to the superclass.
        // episodeNumberDetails is also answered by getDescription, so both text and description
        // nodes can show it.
        switch (id) {
            case "amazonRating":
                return getAmazonRating();
            case "amazonRatingCount":
                return getAmazonRatingCount();
            case "episodeNumberDetails":
                return getEpisodeNumberDetails();
            case "displayRightStarBadge":
                return getDisplayRightStarBadge();
            case "imdbRatingCount":
                return getCompactImdbRatingCount();
            default:
                return super.getTextSpan(id, attributes, node);
        }
    }

    @Override
    protected String getTitle() {
        String title = "";

        // The title is always the series text, even on season and episode pages. An unbound series
        // model gives an empty title.
        final CacheableObject item = getSeriesToShow();

        if (null != item) {
            title = item.getText();
        }

        return title;
    }

    @Override
    protected String getTopActors() {
        String topActors = "";
        // Actors come from the series on every page type. A null or empty list leaves the empty
        // string.
        final VideoItem tvSeriesItem = getSeriesToShow();

        if (tvSeriesItem != null) {
            List<String> topActorsNames = tvSeriesItem.getTopActors();

            // Create a top actor string
            if (null != topActorsNames && !topActorsNames.isEmpty()) {
                topActors = UIUtils.createStringFromNamesOfPersons(getContext(), topActorsNames);
            }
        }

        return topActors;
    }

    @Override
    public void notifyDataChanged(String data) {
        // Re-bind the model to grab any updated information
        bindModel();
        // bindModel runs first so the superclass refresh sees the new series model and page type.
        super.notifyDataChanged(data);
    }

    @Override
    public void notifyDataChangedWithExclusions(Set<String> exclusions) {
        // Re-bind the model to grab any updated information
        bindModel();
        // Same order as notifyDataChanged: rebind, then let the superclass refresh everything
        // except the excluded ids.
        super.notifyDataChangedWithExclusions(exclusions);
    }

    @Override
    public void onActionClicked(Context context, Object actionObject, ObjectAdapter adapter) {
        // A ToBrowseAction runs through a new ToBrowseActionExecutor with null for the other three
        // arguments; the adapter is not passed on. All other actions use the superclass handling.
        if (actionObject instanceof ToBrowseAction) {
            ToBrowseActionExecutor actionExecutor = new ToBrowseActionExecutor();
            ToBrowseAction toBrowse = (ToBrowseAction) actionObject;
            actionExecutor.execute(context, toBrowse, null, null, null);
        } else {
            //Fallback to the default behavior
            super.onActionClicked(context, actionObject, adapter);
        }
    }

    /*
     * Fills the action adapter with the detail page actions. With the buy box v2 experience only
     * the extra actions are added; otherwise the primary, secondary and extra actions are added and
     * the availability of the play button is recorded. Action indices are set when the customer is
     * not entitled.
     *
     * @param actionsAdapter Adapter to add the actions to.
     */
    @Override
    protected void populateActionsAdapter(ArrayObjectAdapter actionsAdapter) {
        // Actions are rebuilt from the loader's viewing options and video item on every call, each
        // time with a new browse data provider.
        final ViewingOptions viewingOptions = mLoader.getViewingOptions();

        Actions actionGroups =
                mVideoItemActions.createDetailPageActions(getContext().getResources(),
                                                          mPlaybackManager,
                                                          mLoader.getViewingOptionsVideoItem(),
                                                          viewingOptions,
                                                          getWatchlistId(),
                                                          getOnToBrowseListener(),
                                                          createBrowseDataProvider()
                );

        // Clearing first makes repeated calls replace the previous buttons rather than add to
        // them.
        actionsAdapter.clear();

        // With buy box v2 only the extra actions are shown. In that case no play-button metric is
        // recorded and action indices are not set.
        if (FeatureSetUtils.isBuyBoxExperienceV2Enabled(getFeatureSetForCustomer())) {
            actionsAdapter.addAll(0, actionGroups.getExtraActions());
        } else {
            final Action primaryAction = actionGroups.getPrimaryAction();
            final List<Action> secondaryActions = actionGroups.getSecondaryActions();
            final List<Action> extraActions = actionGroups.getExtraActions();

            // Example: a primary action, two secondary actions and one extra take positions 0, 1
            // to 2, and 3. Without a primary, the secondary actions start at 0.
            if (primaryAction != null) {
                actionsAdapter.add(primaryAction); // primary
                actionsAdapter.addAll(1, secondaryActions);
            }else {
                actionsAdapter.addAll(0, secondaryActions);
            }

            // Each non-v2 population records one counter saying whether a primary (play) action
            // existed.
            final MetricDef metric = primaryAction != null ?
                LauncherMetrics.DetailPage.Detail_Page_Play_Button_Available
                : LauncherMetrics.DetailPage.Detail_Page_Play_Button_Missing;
            mMetricsReporter.recordCounterMetric(metric);

            // Extras are appended after everything already in the adapter.
            actionsAdapter.addAll(actionsAdapter.size(), extraActions);

            // Action indices are computed over all actions, including any not placed in the
            // adapter, and are set only for customers who are not entitled.
            if (!mAccidentalPurchaseMitigationManager.isCustomerEntitled()) {
                setActionIndices(actionGroups.getAllActions());
            }
        }
    }
}
