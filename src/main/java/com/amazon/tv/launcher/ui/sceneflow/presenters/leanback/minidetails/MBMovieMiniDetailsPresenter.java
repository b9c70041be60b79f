/*
 * Fills the movie mini details panel in two stages: synchronous fields taken directly from the
 * Movie, then badges and entitlement text delivered later through a viewing-options listener.
 * onBindViewHolder records the movie in mMovie, builds a fresh MiniDetailsVideoItemDataLoader,
 * writes title, description, ratings, genres, runtime and year, and starts the load. The listener
 * writes only if its movie is still the one in mMovie. Feature objects passed to the constructor
 * decide whether Amazon star ratings, IMDB badging and genre badges appear, and the bind start
 * time feeds the entitlement load-time metric.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.MovieMiniDetailsPresenter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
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
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * Movie display presenter to populate the movie item info in the mini details.
 */
public class MBMovieMiniDetailsPresenter extends MovieMiniDetailsPresenter {

    /**
     * Tag for logging.
     */
    private static final String TAG = Utils.safeTag(MBMovieMiniDetailsPresenter.class.getSimpleName());

    /**
     * The data loader to get viewing options for the bound movie.
     */
    private MiniDetailsVideoItemDataLoader mVideoItemDataLoader;

    /**
     * Cache the current binding movie to detect multiple requests after moving to next movie.
     */
    private Movie mMovie;

    /**
     * Feature to show an IMDB rating.
     */
    private ImdbRatingFeature mImdbRatingFeature;

    /**
     * Gating feature for the IMDB rating.
     */
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;

    /**
     * Feature to show the genre badging.
     */
    private GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature;

    /**
     * Gating feature for the genre badging.
     */
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;

    /**
     * VideoItem Analytics Tracker to track viewing option badge impressions.
     */
    private final VideoItemMiniDetailsAnalyticsTracker mVideoItemMiniDetailsAnalyticsTracker;

    /**
     * StyleTextProcessor to support adding styling to a spannable string buffer.
     */
    private final StyledTextProcessor mStyledTextProcessor;

    /**
     * MetricReporter to report metrics.
     */
    private final IMetricsReporter mMetricsReporter;

    /**
     * Time when #onBindViewHolder started.
     */
    private long mBindStartTimeNano;

    /**
     * Manager to handle test synopsis experience
     */
    private SynopsisExperienceExperimentFeature mSynopsisExperienceExperimentFeature;

    public MBMovieMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                       ImdbRatingFeature imdbRatingFeature,
                                       ImdbRatingGatingFeature imdbRatingGatingFeature,
                                       GenreMiniDpBadgingFeature genreMiniDpBadgingFeature,
                                       GenreBadgingGatingFeature genreBadgingGatingFeature,
                                       VideoItemMiniDetailsAnalyticsTracker videoItemMiniDetailsAnalyticsTracker,
                                       StyledTextProcessor styledTextProcessor,
                                       IMetricsReporter metricsReporter,
                                       SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature) {
        super(sceneNodeLifecycleObservable);
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mGenreMiniDpBadgingFeature = genreMiniDpBadgingFeature;
        mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        mVideoItemMiniDetailsAnalyticsTracker = videoItemMiniDetailsAnalyticsTracker;
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
        mSynopsisExperienceExperimentFeature = synopsisExperienceExperimentFeature;
    }

    /**
     * Load the viewing options of the movie, then populate the content badging information
     * and the entitlement status of the movie in the mini details.
     */
    private void populateContentBadgesAndEntitlementStatus(final Movie movie,
                                                           final VideoItemMiniDetailsDataProvider dataProvider,
                                                           final Context context) {
        // Uses whatever loader the current bind assigned, so this must be called after
        // mVideoItemDataLoader is set in onBindViewHolder.
        mVideoItemDataLoader.loadViewingOptions(new MiniDetailsVideoItemDataLoader.ViewingOptionsListener() {
            @Override
            public void onViewingOptionsLoaded(ViewingOptions viewingOptions) {
                // Ignore results for a movie that is no longer bound
                if (movie == mMovie) {
                    // Worked case: bind movie A, then movie B before A's options arrive. A's
                    // callback compares A with mMovie, which now holds B, and skips every write,
                    // so B's panel never shows A's badges.
                    dataProvider.setHasDolbyVisionSupport(ViewingOptionUtils.hasDolbyVision(viewingOptions));
                    dataProvider.setContentBadgeValues(ContentRatingUtil.getVideoItemContentRating(movie.getContentRating()),
                            false, ViewingOptionUtils.hasSubtitleSupport(viewingOptions),
                            ViewingOptionUtils.hasUhdSupport(viewingOptions));
                    // Passing mBindStartTimeNano measures entitlement load time from the start of
                    // the most recent bind, which for a matching movie is the bind that started
                    // this load.
                    EntitlementBadgingUtils.setEntitlementText(viewingOptions, mStyledTextProcessor, dataProvider, context, mMetricsReporter, LauncherMetricsGroup2.EntitlementBadgingMetrics.MovieEntitlementBadgingLoadTime, mBindStartTimeNano);
                    // Impressions are tracked only for results that pass the bound-movie check, so
                    // stale loads report nothing.
                    mVideoItemMiniDetailsAnalyticsTracker.trackViewingOptionBadgesImpression(movie.getRef(), movie.getType(), ViewingOptionUtils.isPlayable(viewingOptions));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Cleared before the reset and the cast so that, if the cast throws, a load still pending
        // for the previous movie no longer matches and is dropped.
        mMovie = null;
        resetView(viewHolder);
        try {
            // Taken before any other work so the entitlement metric covers the whole bind plus the
            // viewing-options load.
            mBindStartTimeNano = System.nanoTime();
            Movie movie = (Movie) MBAdItemPresenterHelper.unwrap(item);
            // The listener's identity check compares against this reference, so a later bind
            // overwriting it is what cancels older results.
            mMovie = movie;
            VideoItemMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
            if (dataProvider != null) {
                // An empty trace section marks the moment display begins rather than timing a
                // span; the matching mark is in MiniDetailAnimationCallback.
                Trace.beginSection("Movie Mini Detail start displaying");
                Trace.endSection();
                ServiceController serviceController = Dependencies.get().getMediaBrowse();
                // A new loader is built per bind, wrapping this movie and the media browse service
                // controller, so no loader state carries over between movies.
                mVideoItemDataLoader = new MiniDetailsVideoItemDataLoader(dataProvider, serviceController,
                        new VideoItemDataLoader(movie, serviceController));
                String title = movie.getText();
                // Title precedence is the movie's own text first, falling back to the helper's
                // title when that text is null or empty.
                dataProvider.setTitle(TextUtils.isEmpty(title) ? MBAdItemPresenterHelper.getTitle(item) : title);
                String description = MBAdItemPresenterHelper.getDescription(item);
                // Description precedence is the reverse of the title: the helper's description
                // wins, and the movie's is used only when the helper's is null or empty.
                EntitlementBadgingUtils.setDescription(dataProvider, TextUtils.isEmpty(description) ? movie.getDescription() : description,
                        (SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState) mSynopsisExperienceExperimentFeature.getState());
                dataProvider.setShouldUseWhiteStar(true);
                // The Amazon rating and count are written only when the IMDB feature allows star
                // ratings under its gating feature; otherwise they keep their reset values.
                if (mImdbRatingFeature.shouldDisplayStarRatings(mImdbRatingGatingFeature)) {
                    dataProvider.setAmazonRating(movie.getAmazonRating());
                    dataProvider.setAmazonRatingCount(movie.getAmazonRatingCount());
                }
                // The IMDB badge string is computed here and again on the next line, once for the
                // compact count and once for the right-side badge.
                StarBadgingUtils.setCompactImdbRatingCount(dataProvider, viewHolder.view.getContext(),
                        movie.getImdbRatingCount(), mImdbRatingFeature, mImdbRatingGatingFeature, StarBadgingUtils.getImdbBadgeString(movie));
                dataProvider.setDisplayRightStarBadge(StarBadgingUtils.getImdbBadgeString(movie));
                GenreBadgingUtils.setGenreList(dataProvider, movie.getGenreList(), mGenreMiniDpBadgingFeature, mGenreBadgingGatingFeature);
                dataProvider.setImdbRating(movie.getImdbRating());
                dataProvider.setRuntime(movie.getRuntime());
                dataProvider.setReleaseYear(movie.getReleaseYear());
                // Started after all synchronous fields are set; badges and entitlement text are
                // filled in whenever the listener receives the viewing options.
                populateContentBadgesAndEntitlementStatus(movie, dataProvider, viewHolder.view.getContext());
                // The animation callback is handed to playShow; its run marks the displayed trace
                // point.
                playShow(viewHolder, mMiniDetailAnimationCallback);
            }
        } catch (Throwable e) {
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(onCreateView(viewGroup.getContext(), Dependencies.get().getImageLoader()));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing mMovie makes any pending viewing-options result fail its identity check, and
        // dropping the loader releases the last bind's loader before the base class unbinds.
        mMovie = null;
        mVideoItemDataLoader = null;
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * Callback that marks a trace section once the mini detail is displayed.
     */
    private class MiniDetailAnimationCallback implements Runnable {
        @Override
        public void run() {
            // Paired with the start mark in onBindViewHolder; the gap between the two markers in a
            // trace is the time to display.
            Trace.beginSection("Movie Mini Detail displayed");
            Trace.endSection();
        }
    }

    /**
     * Our MiniDetail Animation callback.
     */
    private final MiniDetailAnimationCallback mMiniDetailAnimationCallback = new MiniDetailAnimationCallback();
}
