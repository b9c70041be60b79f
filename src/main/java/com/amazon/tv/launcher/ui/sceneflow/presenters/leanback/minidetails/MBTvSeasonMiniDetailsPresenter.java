/*
 * Shows a TV season in a mini-details panel and then fills in its viewing-option and entitlement
 * badges from asynchronous loads. onBindViewHolder fills the text fields at once when a title is
 * known, then starts a callback chain on the view holder. The chain either loads viewing options
 * directly, or goes series, then the season's first episode, then viewing options. The presenter
 * stamps the bind time into a shared field, and each chain copies it for the entitlement load-time
 * metric. onUnbindViewHolder cancels the chain by nulling callback fields, so results that arrive
 * late are dropped.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.TvSeasonMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.TvSeasonMiniDetailsPresenter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.MiniDetailsVideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.EntitlementBadgingUtils;
import com.amazon.tv.launcher.util.GenreBadgingUtils;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * One presenter serves every view holder it creates, so only state copied into a view holder or
 * callback belongs to one bind; the feature objects and processors are shared by all binds.
 */
public class MBTvSeasonMiniDetailsPresenter extends TvSeasonMiniDetailsPresenter {
    private static final String TAG = Utils.safeTag(MBTvSeasonMiniDetailsPresenter.class.getSimpleName());
    /**
     * A single instance is reused for every playShow call; it holds no state, so sharing it across
     * view holders is harmless.
     */
    private final MiniDetailAnimationCallback mMiniDetailAnimationCallback = new MiniDetailAnimationCallback();
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;
    private TvViewingOptionOptimizationFeature mTvViewingOptionOptimizationFeature;
    private final VideoItemMiniDetailsAnalyticsTracker mVideoItemMiniDetailsAnalyticsTracker;
    private final StyledTextProcessor mStyledTextProcessor;
    /**
     * Used only when viewing options arrive, to report how long the entitlement badge took to load
     * since bind.
     */
    private final IMetricsReporter mMetricsReporter;
    private SynopsisExperienceExperimentFeature mSynopsisExperienceExperimentFeature;
    /**
     * Set on every bind. Each callback chain copies it when its first callback is created, so the
     * entitlement load time is measured from the bind that started that chain.
     */
    private long mBindStartTimeNano;

    /**
     * Every feature and helper passed here is dereferenced during bind or in callbacks without a
     * null check, so none of them may be null.
     */
    public MBTvSeasonMiniDetailsPresenter(SceneNodeLifecycleObservable observable,
                                          ImdbRatingFeature imdbRatingFeature,
                                          ImdbRatingGatingFeature imdbRatingGatingFeature,
                                          GenreMiniDpBadgingFeature genreMiniDpBadgingFeature,
                                          GenreBadgingGatingFeature genreBadgingGatingFeature,
                                          TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature,
                                          VideoItemMiniDetailsAnalyticsTracker videoItemMiniDetailsAnalyticsTracker,
                                          StyledTextProcessor styledTextProcessor,
                                          IMetricsReporter metricsReporter,
                                          SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature) {
        super(observable);
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mGenreMiniDpBadgingFeature = genreMiniDpBadgingFeature;
        mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        mTvViewingOptionOptimizationFeature = tvViewingOptionOptimizationFeature;
        mVideoItemMiniDetailsAnalyticsTracker = videoItemMiniDetailsAnalyticsTracker;
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
        mSynopsisExperienceExperimentFeature = synopsisExperienceExperimentFeature;
    }

    /**
     * Writes the text fields (title, synopsis, ratings, genres, season number, year) into the
     * provider, then starts the show animation. It is called from bind when a title is already
     * known, or later from TvSeriesCallback with the series text when it is not, so it runs at
     * most once per chain.
     */
    private void setTvSeasonMiniDetails(TvSeason tvSeason,
                                        TvSeasonMiniDetailsDataProvider miniDetailsDataProvider,
                                        String seriesTitle,
                                        Object adPlacement,
                                        ViewHolder viewHolder) {
        miniDetailsDataProvider.setTitle(seriesTitle);
        // use translation first and fallback to tv season when translation doesn't exist
        String translatedSynopsis = MBAdItemPresenterHelper.getDescription(adPlacement);
        // TextUtils.isEmpty treats null and "" alike, so an ad placement without a description, or
        // with an empty one, falls back to the season's own text.
        String description = TextUtils.isEmpty(translatedSynopsis) ? tvSeason.getDescription() : translatedSynopsis;
        // The experiment state is cast to the feature's own state type and handed to
        // setDescription along with the text.
        SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState state =
                (SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState) mSynopsisExperienceExperimentFeature.getState();
        EntitlementBadgingUtils.setDescription(miniDetailsDataProvider, description, state);
        miniDetailsDataProvider.setShouldUseWhiteStar(true);
        // When the star-rating feature says no, the Amazon rating and count are never set, so the
        // provider keeps whatever resetView left there.
        if (mImdbRatingFeature.shouldDisplayStarRatings(mImdbRatingGatingFeature)) {
            miniDetailsDataProvider.setAmazonRating(tvSeason.getAmazonRating());
            miniDetailsDataProvider.setAmazonRatingCount(tvSeason.getAmazonRatingCount());
        }
        miniDetailsDataProvider.setDisplayRightStarBadge(StarBadgingUtils.getImdbBadgeString(tvSeason));
        // The IMDb badge string is passed again here so the compact rating count is decided
        // against the same badge value set just above.
        StarBadgingUtils.setCompactImdbRatingCount(miniDetailsDataProvider, viewHolder.view.getContext(), tvSeason.getImdbRatingCount(),
                mImdbRatingFeature, mImdbRatingGatingFeature, StarBadgingUtils.getImdbBadgeString(tvSeason));
        GenreBadgingUtils.setGenreList(miniDetailsDataProvider, tvSeason.getGenreList(), mGenreMiniDpBadgingFeature,
                mGenreBadgingGatingFeature);
        miniDetailsDataProvider.setImdbRating(tvSeason.getImdbRating());
        miniDetailsDataProvider.setSeasonNumber(tvSeason.getSeasonNumber());
        // A release year of -1 means unknown; TvEpisodeCallback may fill it later from the first
        // episode or the series.
        if (tvSeason.getReleaseYear() != -1) { //Don't write onto dataprovider if data is bad
            miniDetailsDataProvider.setReleaseYear(tvSeason.getReleaseYear());
        }
        // Runs only after every field is written, so the panel animates in with its text in place;
        // the callback marks the end of display in the trace.
        playShow(viewHolder, mMiniDetailAnimationCallback);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object adPlacement) {
        // Called before the try block so fields from the previously bound item are cleared even
        // when the rest of the bind throws.
        resetView(viewHolder);
        try {
            // Begin and end together emit a zero-length marker that flags the start of display in
            // a system trace, paired with the marker in MiniDetailAnimationCallback.
            Trace.beginSection("TV Mini Detail start displaying");
            Trace.endSection();
            // Stamped before any load starts, so the chain created below copies this bind's time
            // rather than an earlier one.
            mBindStartTimeNano = System.nanoTime();
            // An item that does not unwrap to a TvSeason throws ClassCastException here, which the
            // catch below reports; nothing is shown for it.
            TvSeason tvSeason = (TvSeason) MBAdItemPresenterHelper.unwrap(adPlacement);
            TVSeasonMiniDetailsViewHolder tVSeasonMiniDetailsViewHolder = (TVSeasonMiniDetailsViewHolder) viewHolder;
            TvSeasonMiniDetailsDataProvider miniDetailsDataProvider = getDataProvider(viewHolder);

            // With no provider there is nothing to write to, so neither the details nor any load
            // is started.
            if (miniDetailsDataProvider != null) {
                String title = tvSeason.getSeriesTitle();
                // Example: a season whose series title is "" with an ad title of "Show" gets
                // "Show"; if both are missing, title stays null.
                title = TextUtils.isEmpty(title) ? MBAdItemPresenterHelper.getTitle(adPlacement) : title;
                // With a null title the text fields are left empty for now and the series callback
                // fills them from the loaded series.
                if (title != null) {
                    setTvSeasonMiniDetails(tvSeason, miniDetailsDataProvider, title, adPlacement, viewHolder);
                }
                ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
                VideoItemDataLoader videoItemDataLoader =
                        new VideoItemDataLoader(tvSeason, mediaBrowse, mTvViewingOptionOptimizationFeature.isEnabled());
                MiniDetailsVideoItemDataLoader miniDetailsVideoDataLoader =
                        new MiniDetailsVideoItemDataLoader(miniDetailsDataProvider, mediaBrowse, videoItemDataLoader);
                // The chain is owned by the view holder so onUnbindViewHolder can cancel exactly
                // the loads this bind started.
                tVSeasonMiniDetailsViewHolder.createNewCallback(tvSeason,
                        viewHolder,
                        adPlacement,
                        title,
                        miniDetailsDataProvider,
                        miniDetailsVideoDataLoader,
                        mStyledTextProcessor,
                        viewHolder.view.getContext());
            }
        } catch (Throwable e) {
            // Any throwable during bind is reported and swallowed, so one bad item does not
            // propagate out of the binding call.
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TVSeasonMiniDetailsViewHolder viewHolder;
        // The view is built with the shared image loader, and the holder must be a
        // TVSeasonMiniDetailsViewHolder because bind and unbind cast to that type.
        View view = onCreateView(parent.getContext(), Dependencies.get().getImageLoader());
        viewHolder = new TVSeasonMiniDetailsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((TVSeasonMiniDetailsViewHolder) viewHolder).cancelCallback();
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * Keeps at most one callback of each kind for the current bind, so cancelCallback can stop
     * whichever chain was started.
     */
    final class TVSeasonMiniDetailsViewHolder extends ViewHolder {

        private TvSeriesCallback mTvSeriesCallback;
        private ViewingOptionsCallback mViewingOptionsCallback;

        TVSeasonMiniDetailsViewHolder(View view) {
            super(view);
        }

        public void createNewCallback(TvSeason tvSeason,
                                      ViewHolder viewHolder,
                                      Object adPlacement,
                                      String title,
                                      TvSeasonMiniDetailsDataProvider miniDetailsDataProvider,
                                      MiniDetailsVideoItemDataLoader miniDetailsVideoDataLoader,
                                      StyledTextProcessor styledTextProcessor,
                                      Context context) {
            // The shortcut needs a known title and release year, because the series and episode
            // steps are what would supply them. Example: feature on, title "Show", year 2019 loads
            // viewing options at once; a year of -1 takes the longer series path instead.
            if (mTvViewingOptionOptimizationFeature.isEnabled() && title != null && tvSeason.getReleaseYear() != -1) {
                // The bind time is read from the presenter field here, at creation, so a later
                // bind on another holder does not move this chain's start time.
                mViewingOptionsCallback = new ViewingOptionsCallback(tvSeason,
                        miniDetailsDataProvider,
                        context,
                        mStyledTextProcessor,
                        mBindStartTimeNano);
                Util.logDebugIfSafe(TAG, "Fetching viewing options for " + tvSeason.getRef());
                miniDetailsVideoDataLoader.loadViewingOptions(mViewingOptionsCallback);
            } else {
                mTvSeriesCallback = new TvSeriesCallback(tvSeason,
                        title,
                        viewHolder,
                        adPlacement,
                        miniDetailsDataProvider,
                        miniDetailsVideoDataLoader,
                        styledTextProcessor,
                        context);
                Util.logDebugIfSafe(TAG, "Fetching parent series for " + tvSeason.getRef());
                // The series result decides whether the title fields still need filling, and it
                // provides the fallback release year used after the episode loads.
                miniDetailsVideoDataLoader.loadTvSeriesFromRef(tvSeason.getSeriesRef(), mTvSeriesCallback, true);
            }
        }

        /**
         * Both fields are checked because either path may have run; nulling them lets a later bind
         * start fresh.
         */
        public void cancelCallback() {
            if (mTvSeriesCallback != null) {
                mTvSeriesCallback.cancel();
                mTvSeriesCallback = null;
            }
            if (mViewingOptionsCallback != null) {
                mViewingOptionsCallback.cancel();
                mViewingOptionsCallback = null;
            }
        }
    }

    /**
     * Last step of either chain: writes Dolby Vision, content-rating, subtitle and UHD badges, the
     * entitlement text and an impression event. It is created either directly from
     * createNewCallback or by TvEpisodeCallback.
     */
    private final class ViewingOptionsCallback implements MiniDetailsVideoItemDataLoader.ViewingOptionsListener {
        private TvSeason mTvSeason;
        private VideoItemMiniDetailsDataProvider mDataProvider;
        private Context mContext;
        private StyledTextProcessor mStyledTextProcessor;
        private final long mStartTimeNano;

        private ViewingOptionsCallback(TvSeason tvSeason,
                                       VideoItemMiniDetailsDataProvider dataProvider,
                                       Context context,
                                       StyledTextProcessor styledTextProcessor,
                                       long startTimeNano) {
            mTvSeason = tvSeason;
            mDataProvider = dataProvider;
            mContext = context;
            mStyledTextProcessor = styledTextProcessor;
            mStartTimeNano = startTimeNano;
        }

        /**
         * A null mTvSeason is the cancelled flag that onViewingOptionsLoaded checks; context and
         * processor are kept, since the cancelled flag already stops all further use.
         */
        public void cancel() {
            mTvSeason = null;
            mDataProvider = null;
        }

        @Override
        public void onViewingOptionsLoaded(ViewingOptions viewingOptions) {
            if (mTvSeason == null) { // metadata load is async request ignore if already cancelled
                return;
            }

            Util.logDebugIfSafe(TAG, "Viewing options retrieved for " + mTvSeason.getRef());
            // Badges are written only after the cancelled check above, so a recycled view never
            // receives another item's options.
            mDataProvider.setHasDolbyVisionSupport(ViewingOptionUtils.hasDolbyVision(viewingOptions));
            mDataProvider.setContentBadgeValues(
                    ContentRatingUtil.getVideoItemContentRating(mTvSeason.getContentRating()),
                    false,
                    ViewingOptionUtils.hasSubtitleSupport(viewingOptions),
                    ViewingOptionUtils.hasUhdSupport(viewingOptions));

            // Load time is reported against this chain's bind time, so it covers the whole chain
            // since bind, not only this request.
            EntitlementBadgingUtils.setEntitlementText(viewingOptions, mStyledTextProcessor,
                    mDataProvider, mContext,
                    mMetricsReporter, LauncherMetricsGroup2.EntitlementBadgingMetrics.SeasonEntitlementBadgingLoadTime,
                    mStartTimeNano);

            // track impressions of viewing option badges for VideoItemMiniDetails
            mVideoItemMiniDetailsAnalyticsTracker.trackViewingOptionBadgesImpression(
                    mTvSeason.getRef(),
                    mTvSeason.getType(),
                    ViewingOptionUtils.isPlayable(viewingOptions));
        }
    }

    /**
     * Middle step of the longer chain: fills the text fields when bind had no title, then requests
     * the season's first episode. It keeps its own episode callback so cancelling the series step
     * also stops the steps after it.
     */
    private final class TvSeriesCallback implements MiniDetailsVideoItemDataLoader.TvSeriesListener {
        private TvSeason mTvSeason;
        private TvSeasonMiniDetailsDataProvider mTvSeasonMiniDetailsDataProvider;
        private final MiniDetailsVideoItemDataLoader mMiniDetailsVideoItemDataLoader;
        private final String mTitle;
        private final Object mItem;
        private final ViewHolder mViewHolder;
        private TvEpisodeCallback mTvEpisodeCallback;
        private StyledTextProcessor mStyledTextProcessor;
        private Context mContext;
        /**
         * The field initializer reads the presenter's bind time when this callback is constructed,
         * inside the same bind, matching the value the direct path passes explicitly.
         */
        private final long mStartTimeNano = mBindStartTimeNano;

        private TvSeriesCallback(TvSeason tvSeason,
                                 String title,
                                 ViewHolder viewHolder,
                                 Object adPlacement,
                                 TvSeasonMiniDetailsDataProvider miniDetailsDataProvider,
                                 MiniDetailsVideoItemDataLoader miniDetailsVideoDataLoader,
                                 StyledTextProcessor styledTextProcessor,
                                 Context context) {
            mTvSeason = tvSeason;
            mTitle = title;
            mViewHolder = viewHolder;
            mItem = adPlacement;
            mTvSeasonMiniDetailsDataProvider = miniDetailsDataProvider;
            mMiniDetailsVideoItemDataLoader = miniDetailsVideoDataLoader;
            mStyledTextProcessor = styledTextProcessor;
            mContext = context;
        }

        /**
         * Cancels the downstream episode callback first, then marks itself cancelled by nulling
         * the season and provider.
         */
        public void cancel() {
            if (mTvEpisodeCallback != null) {
                mTvEpisodeCallback.cancel();
            }
            mTvSeason = null;
            mTvSeasonMiniDetailsDataProvider = null;
        }

        @Override
        public void onTvSeriesLoaded(TvSeries tvSeries) {
            // A null series also ends the chain here, so no episode or viewing-options load
            // follows and those badges stay unset.
            if (mTvSeason == null || tvSeries == null) { // metadata load is async request ignore if already cancelled
                return;
            }

            Util.logDebugIfSafe(TAG, "Parent series retrieved. Fetching first episode for " + mTvSeason.getRef());
            // Only when bind found no title were the text fields skipped, so they are filled now
            // with the series text; otherwise they were already set at bind.
            if (mTitle == null) {
                setTvSeasonMiniDetails(mTvSeason, mTvSeasonMiniDetailsDataProvider, tvSeries.getText(), mItem, mViewHolder);
            }
            mTvEpisodeCallback = new TvEpisodeCallback(mTvSeason,
                    tvSeries,
                    mTvSeasonMiniDetailsDataProvider,
                    mMiniDetailsVideoItemDataLoader,
                    mStyledTextProcessor,
                    mContext,
                    mStartTimeNano);
            // The first episode of this season is what supplies a release year when the season
            // lacks one.
            mMiniDetailsVideoItemDataLoader.loadTvEpisodeFromRef(
                    mMiniDetailsVideoItemDataLoader.getSeasonsFirstEpisode(mTvSeason),
                    mTvEpisodeCallback,
                    true);
        }
    }

    /**
     * Step between the series and the viewing options: fills a missing release year from the
     * episode or series, then requests viewing options. It holds the series so the year fallback
     * can use it.
     */
    private final class TvEpisodeCallback implements MiniDetailsVideoItemDataLoader.TvEpisodeListener {
        private TvSeason mTvSeason;
        private TvSeries mTvSeries;
        private TvSeasonMiniDetailsDataProvider mTvSeasonMiniDetailsDataProvider;
        private MiniDetailsVideoItemDataLoader mMiniDetailsVideoItemDataLoader;
        private ViewingOptionsCallback mViewingOptionsCallback;
        private StyledTextProcessor mStyledTextProcessor;
        private Context mContext;
        private final long mStartTimeNano;

        private TvEpisodeCallback(TvSeason tvSeason,
                                  TvSeries tvSeries,
                                  TvSeasonMiniDetailsDataProvider tvSeasonMiniDetailsDataProvider,
                                  MiniDetailsVideoItemDataLoader miniDetailsVideoItemDataLoader,
                                  StyledTextProcessor styledTextProcessor,
                                  Context context,
                                  long startTimeNano) {
            mTvSeason = tvSeason;
            mTvSeries = tvSeries;
            mTvSeasonMiniDetailsDataProvider = tvSeasonMiniDetailsDataProvider;
            mMiniDetailsVideoItemDataLoader = miniDetailsVideoItemDataLoader;
            mStyledTextProcessor = styledTextProcessor;
            mContext = context;
            mStartTimeNano = startTimeNano;
        }

        /**
         * Cancels the viewing-options step it started, then nulls its own fields so a late episode
         * result returns early.
         */
        public void cancel() {
            if (mViewingOptionsCallback != null) {
                mViewingOptionsCallback.cancel();
                mViewingOptionsCallback = null;
            }
            mTvSeason = null;
            mTvSeries = null;
            mTvSeasonMiniDetailsDataProvider = null;
            mMiniDetailsVideoItemDataLoader = null;
        }

        @Override
        public void onTvEpisodeLoaded(TvEpisode tvEpisode) {
            // A null episode ends the chain the same way a cancelled one does, with no
            // viewing-options request.
            if (mTvSeason == null || tvEpisode == null) {
                return;
            }

            Util.logDebugIfSafe(TAG, "Parent series retrieved. Fetching viewing options for " + mTvSeason.getRef());
            // The season's year wins when known; otherwise the episode's. Example: season -1,
            // episode 2019 gives 2019; season -1, episode -1 falls back to the series year as it
            // stands.
            if (mTvSeason.getReleaseYear() == -1) {
                if (tvEpisode.getReleaseYear() != -1) {
                    mTvSeasonMiniDetailsDataProvider.setReleaseYear(tvEpisode.getReleaseYear());
                } else {
                    mTvSeasonMiniDetailsDataProvider.setReleaseYear(mTvSeries.getReleaseYear());
                }
            }
            // The start time copied at bind is passed on, so the metric spans the series, episode
            // and viewing-options requests together.
            mViewingOptionsCallback = new ViewingOptionsCallback(mTvSeason,
                    mTvSeasonMiniDetailsDataProvider,
                    mContext,
                    mStyledTextProcessor,
                    mStartTimeNano);
            mMiniDetailsVideoItemDataLoader.loadViewingOptions(mViewingOptionsCallback);
        }
    }

    /**
     * Handed to playShow; when run it emits a zero-length trace marker that closes the display
     * span opened at bind.
     */
    private class MiniDetailAnimationCallback implements Runnable{
        @Override
        public void run() {
            Trace.beginSection("TV Mini Detail displayed");
            Trace.endSection();
        }
    }
}
