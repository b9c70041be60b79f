/*
 * Fills a TV episode mini-details view from an episode item, which may be wrapped by the ad
 * helper. Description, IMDb badge, genres, runtime and year are set directly during bind. Series
 * title and header, season ratings and viewing-option badges arrive later through
 * MiniDetailsVideoItemDataLoader callbacks. Each callback compares its episode with mTvEpisode and
 * drops the result once another item is bound or the view is unbound, since both reset that field.
 * mContext is set only in onCreateViewHolder, so the holder must be created before binding.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.TvEpisodeMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.TvEpisodeMiniDetailsPresenter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.MiniDetailsVideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.EntitlementBadgingUtils;
import com.amazon.tv.launcher.util.GenreBadgingUtils;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.base.Optional;

public class MBTvEpisodeMiniDetailsPresenter extends TvEpisodeMiniDetailsPresenter {
    private static final String TAG = Utils.safeTag(MBTvEpisodeMiniDetailsPresenter.class.getSimpleName());
    private Context mContext;
    /**
     * Replaced on every bind with a loader for that episode and cleared on unbind;
     * populateContentBadgesAndEntitlementStatus reads it, so it must be set before that call.
     */
    private MiniDetailsVideoItemDataLoader mVideoItemDataLoader;
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;
    private SynopsisExperienceExperimentFeature mSynopsisExperienceExperimentFeature;
    private TvViewingOptionOptimizationFeature mTvViewingOptionOptimizationFeature;
    private GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature;
    /**
     * Taken at bind start and passed along with the episode entitlement load-time metric when
     * viewing options arrive.
     */
    private long mBindStartTimeNano;
    /**
     * Null between binds; the comparison is by reference, so rebinding an equal but distinct
     * episode object still discards the older callbacks.
     */
    TvEpisode mTvEpisode;
    private final IMetricsReporter mMetricsReporter;
    private final StyledTextProcessor mStyledTextProcessor;
    private final VideoItemMiniDetailsAnalyticsTracker mVideoItemMiniDetailsAnalyticsTracker;

    /**
     * The feature objects are only stored here and are queried later, at bind time.
     */
    public MBTvEpisodeMiniDetailsPresenter(final SceneNodeLifecycleObservable observer, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, GenreMiniDpBadgingFeature genreMiniDpBadgingFeature, GenreBadgingGatingFeature genreGatingFeature, TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature, VideoItemMiniDetailsAnalyticsTracker videoItemMiniDetailsAnalyticsTracker, final StyledTextProcessor pStyledTextProcessor, IMetricsReporter metricsReporter, SynopsisExperienceExperimentFeature synopsisExperienceExperiment) {
        super(observer);
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mGenreMiniDpBadgingFeature = genreMiniDpBadgingFeature;
        mGenreBadgingGatingFeature = genreGatingFeature;
        mTvViewingOptionOptimizationFeature = tvViewingOptionOptimizationFeature;
        mVideoItemMiniDetailsAnalyticsTracker = videoItemMiniDetailsAnalyticsTracker;
        mStyledTextProcessor = pStyledTextProcessor;
        mMetricsReporter = metricsReporter;
        mSynopsisExperienceExperimentFeature = synopsisExperienceExperiment;
    }

    /**
     * Viewing options load asynchronously, and the Dolby Vision, content rating, subtitle and UHD
     * badges, the entitlement text and the badge impression are all written from this one
     * callback, all skipped together when the episode is stale.
     */
    private void populateContentBadgesAndEntitlementStatus(final TvEpisode pTVEpisode, final TvEpisodeMiniDetailsDataProvider pDataProvider, final Context pContext, final StyledTextProcessor pStyledTextProcessor) {
        mVideoItemDataLoader.loadViewingOptions(new MiniDetailsVideoItemDataLoader.ViewingOptionsListener() {
            @Override
            public void onViewingOptionsLoaded(ViewingOptions viewingOptions) {
                if (pTVEpisode == mTvEpisode) {
                    pDataProvider.setHasDolbyVisionSupport(ViewingOptionUtils.hasDolbyVision(viewingOptions));

                    pDataProvider.setContentBadgeValues(ContentRatingUtil.getVideoItemContentRating(pTVEpisode.getContentRating()),
                                    false,
                                    ViewingOptionUtils.hasSubtitleSupport(viewingOptions),
                            ViewingOptionUtils.hasUhdSupport(viewingOptions));

                    EntitlementBadgingUtils.setEntitlementText(viewingOptions, pStyledTextProcessor, pDataProvider, pContext, mMetricsReporter,
                            LauncherMetricsGroup2.EntitlementBadgingMetrics.EpisodeEntitlementBadgingLoadTime, mBindStartTimeNano);

                    mVideoItemMiniDetailsAnalyticsTracker.trackViewingOptionBadgesImpression(pTVEpisode.getRef(), pTVEpisode.getType(), ViewingOptionUtils.isPlayable(viewingOptions));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        // Cleared before anything else so callbacks from the previous item stop writing into this
        // view, even if this bind fails early.
        mTvEpisode = null;
        resetView(viewHolder);
        try {
            mBindStartTimeNano = System.nanoTime();
            final TvEpisode tvEpisode = (TvEpisode) MBAdItemPresenterHelper.unwrap(item);
            mTvEpisode = tvEpisode;
            final TvEpisodeMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);

            if (dataProvider == null) {
                return;
            }

            // Must be initialized here; populateContentBadgesAndEntitlementStatus() relies on it
            ServiceController serviceController = Dependencies.get().getMediaBrowse();
            // A fresh loader per bind, built with this episode and the viewing-option optimization
            // flag as read at this moment.
            mVideoItemDataLoader = new MiniDetailsVideoItemDataLoader(dataProvider, serviceController, new VideoItemDataLoader(tvEpisode, serviceController, mTvViewingOptionOptimizationFeature.isEnabled()));

            // The series lookup drives both the title and the description header, so neither is
            // set until it returns.
            mVideoItemDataLoader.loadTvSeriesFromRef(tvEpisode.getSeriesRef(), new MiniDetailsVideoItemDataLoader.TvSeriesListener() {
                @Override
                public void onTvSeriesLoaded(TvSeries tvSeries) {
                    // Same stale check; the series may be null, and the Optional carries that into
                    // setTitle and setDescriptionHeader.
                    if (tvEpisode != mTvEpisode) {
                        return;
                    }
                    Optional<TvSeries> seriesOptional = Optional.fromNullable(tvSeries);
                    setTitle(seriesOptional, item, tvEpisode, dataProvider);
                    setDescriptionHeader(seriesOptional, tvEpisode, dataProvider);
                }
            }, true);

            String description = MBAdItemPresenterHelper.getDescription(item);
            // isEmpty treats both null and "" as missing, so an empty ad description falls back to
            // the episode's own.
            if (TextUtils.isEmpty(description)) {
                description = tvEpisode.getDescription();
            }

            // The description passed here is already resolved from the ad or the episode; the
            // experiment state is cast to its specific state type.
            EntitlementBadgingUtils.setDescription(dataProvider, description, (SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState) mSynopsisExperienceExperimentFeature.getState());

            dataProvider.setShouldUseWhiteStar(true);
            dataProvider.setDisplayRightStarBadge(StarBadgingUtils.getImdbBadgeString(tvEpisode));

            GenreBadgingUtils.setGenreList(dataProvider, tvEpisode.getGenreList(), mGenreMiniDpBadgingFeature, mGenreBadgingGatingFeature);

            dataProvider.setRuntime(tvEpisode.getRuntime());

            dataProvider.setReleaseYear(tvEpisode.getReleaseYear());

            mVideoItemDataLoader.loadTvSeasonFromRef(tvEpisode.getSeasonRef(), new MiniDetailsVideoItemDataLoader.TvSeasonListener() {
                @Override
                public void onTvSeasonLoaded(TvSeason tvSeason) {
                    // Results for an episode that is no longer the bound one are skipped.
                    // Season-level ratings are used only when the season loaded. Otherwise the
                    // episode's own ratings are written.
                    if (tvEpisode != mTvEpisode) {
                        return;
                    }
                    if (tvSeason == null) {
                        if (mImdbRatingFeature.shouldDisplayStarRatings(mImdbRatingGatingFeature)) {
                            dataProvider.setAmazonRating(tvEpisode.getAmazonRating());
                            dataProvider.setAmazonRatingCount(tvEpisode.getAmazonRatingCount());
                        }
                        // Rating count and badge string come from the episode here and from the
                        // season in the else branch; the Amazon rating is written only when the
                        // IMDb feature allows star ratings, while the IMDb rating is written in
                        // both branches.
                        StarBadgingUtils.setCompactImdbRatingCount(dataProvider, viewHolder.view.getContext(), tvEpisode.getImdbRatingCount(), mImdbRatingFeature, mImdbRatingGatingFeature, StarBadgingUtils.getImdbBadgeString(tvEpisode));
                        dataProvider.setImdbRating(tvEpisode.getImdbRating());
                    } else {
                        if (mImdbRatingFeature.shouldDisplayStarRatings(mImdbRatingGatingFeature)) {
                            dataProvider.setAmazonRating(tvSeason.getAmazonRating());
                            dataProvider.setAmazonRatingCount(tvSeason.getAmazonRatingCount());
                        }
                        StarBadgingUtils.setCompactImdbRatingCount(dataProvider, viewHolder.view.getContext(), tvSeason.getImdbRatingCount(), mImdbRatingFeature, mImdbRatingGatingFeature, StarBadgingUtils.getImdbBadgeString(tvSeason));
                        dataProvider.setImdbRating(tvSeason.getImdbRating());
                    }
                }
            }, true);

            // Started last, after the loader exists, and given the view's own context rather than
            // mContext.
            populateContentBadgesAndEntitlementStatus(tvEpisode, dataProvider, viewHolder.view.getContext(), mStyledTextProcessor);
            playShow(viewHolder);
        } catch (Throwable throwable) {
            UnhandledException.onException(TAG, throwable);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Stored for the token string lookups in setDescriptionHeader.
        mContext = parent.getContext();
        return new Presenter.ViewHolder(onCreateView(mContext, Dependencies.get().getImageLoader()));
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        // Clearing both fields makes pending callbacks for the old episode fail their identity
        // check.
        mTvEpisode = null;
        mVideoItemDataLoader = null;
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * True only for a non-null episode whose treatment list contains LIVE_UX.
     */
    private boolean shouldDoLiveTreatment(final TvEpisode parEpisode) {
        return parEpisode != null && parEpisode.getTreatments() != null && parEpisode.getTreatments().contains(Item.Treatment.LIVE_UX);
    }

    /**
     * Picks the header in order: a live episode uses its subtitle; otherwise a series template
     * with season and episode tokens substituted; otherwise the raw numbers go to
     * setEpisodeAndSeasonNumber and no header string is set.
     */
    private void setDescriptionHeader(Optional<TvSeries> seriesOptional, TvEpisode pTVEpisode, TvEpisodeMiniDetailsDataProvider dataProvider) {
        String header;
        if (shouldDoLiveTreatment(pTVEpisode)) {
            header = pTVEpisode.getSubtitle();
        } else if (seriesOptional.isPresent() && seriesOptional.get().getTemplates() != null) {
            header = seriesOptional.get().getTemplates().getEpisodeDisplay();
            // replaceAll treats the token resource as a regular expression and replaces every
            // match, so for season 2, episode 5 each season token becomes "2" and each episode
            // token "5"; getEpisodeDisplay must return non-null here or this line throws.
            header = header.replaceAll(mContext.getString(R.string.season_tile_season_token), String.valueOf(pTVEpisode.getSeasonNumber()));
            header = header.replaceAll(mContext.getString(R.string.season_tile_episode_token), String.valueOf(pTVEpisode.getEpisodeNumberInSeason()));
        } else {
            dataProvider.setEpisodeAndSeasonNumber(pTVEpisode.getEpisodeNumberInSeason(), pTVEpisode.getSeasonNumber());
            return;
        }

        dataProvider.setDescriptionHeader(header);
    }

    /**
     * Order of preference: the episode's own non-empty text, then the series title when it loaded
     * and the episode is still bound, then the ad helper's title.
     */
    void setTitle(Optional<TvSeries> seriesOptional, Object item, TvEpisode pTVEpisode, TvEpisodeMiniDetailsDataProvider dataProvider) {
        String title;

        if (!TextUtils.isEmpty(pTVEpisode.getText())) {
            title = pTVEpisode.getText();
        } else if (seriesOptional.isPresent() && mTvEpisode == pTVEpisode) {
            // Fall back to the series title while this episode is still the bound one
            title = seriesOptional.get().getText();
        } else {
            title = MBAdItemPresenterHelper.getTitle(item);
        }

        dataProvider.setTitle(title);
    }
}
