package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.analytics.VideoItemMiniDetailsAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.TvSeriesMiniDetailsPresenter;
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
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * Presents a TV series, possibly wrapped in an ad item, in a mini details view. Static fields are
 * set during bind, while viewing-option badges arrive later through a ViewingOptionsCallback. Each
 * view holder keeps at most one live callback.
 */
public class MBTvSeriesMiniDetailsPresenter extends TvSeriesMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(MBTvSeriesMiniDetailsPresenter.class
            .getSimpleName());

    private final IMetricsReporter mMetricsReporter;
    private ImdbRatingFeature mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreMiniDpBadgingFeature mGenreMiniDpBadgingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;
    private TvViewingOptionOptimizationFeature mTvViewingOptionOptimizationFeature;
    private final StyledTextProcessor mStyledTextProcessor;
    private final VideoItemMiniDetailsAnalyticsTracker mVideoItemMiniDetailsAnalyticsTracker;
    private SynopsisExperienceExperimentFeature mSynopsisExperienceExperimentFeature;

    /**
     * Start time of the current viewingOptionLoad from a bind action.
     */
    private long mBindStartTimeNano;

    public MBTvSeriesMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNode,
                                          ImdbRatingFeature ibmRatingFeature,
                                          ImdbRatingGatingFeature ibmRatingGatingFeature,
                                          GenreMiniDpBadgingFeature genreMiniDpBadgingFeature,
                                          GenreBadgingGatingFeature genreBadgingGatingFeature,
        final TvViewingOptionOptimizationFeature tvViewingOptionOptimizationFeature,
        final VideoItemMiniDetailsAnalyticsTracker videoItemMiniDetailsAnalyticsTracker,
        final StyledTextProcessor styledTextProcessor,
        final IMetricsReporter metricsReporter,
        SynopsisExperienceExperimentFeature synopsisExperienceExperimentFeature) {
        super(sceneNode);
        mImdbRatingFeature = ibmRatingFeature;
        mImdbRatingGatingFeature = ibmRatingGatingFeature;
        mGenreMiniDpBadgingFeature = genreMiniDpBadgingFeature;
        mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        mTvViewingOptionOptimizationFeature = tvViewingOptionOptimizationFeature;
        mVideoItemMiniDetailsAnalyticsTracker = videoItemMiniDetailsAnalyticsTracker;
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
        mSynopsisExperienceExperimentFeature = synopsisExperienceExperimentFeature;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // Reset runs before any setter. Otherwise fields that are only set on some binds, such as
        // the Amazon rating below, could keep values from an item bound earlier.
        resetView(holder);

        // This is one field on the presenter, shared by every holder. Each bind overwrites it, and
        // each callback copies it when created, so the measured load time starts at its own bind.
        mBindStartTimeNano = System.nanoTime();

        // Throws ClassCastException if the unwrapped item is not a TvSeries. The holder cast below
        // also requires a holder made by onCreateViewHolder here.
        final TvSeries tvSeries = (TvSeries) MBAdItemPresenterHelper.unwrap(item);

        TVSeriesMiniDetailsViewHolder tvSeriesMiniDetailsViewHolder =
                (TVSeriesMiniDetailsViewHolder)holder;

        VideoItemMiniDetailsDataProvider dataProvider =
                getDataProvider(holder);

        // Without a data provider, nothing is bound, no viewing-option load starts and playShow is
        // not called.
        if (dataProvider != null) {
            // A title or description supplied by the ad wins. The series values are used only when
            // the ad helper returns null.
            final String adTitle = MBAdItemPresenterHelper.getTitle(item);
            dataProvider.setTitle(adTitle != null ? adTitle : tvSeries.getText());

            final String adMiniDetailsDescription = MBAdItemPresenterHelper.getDescription(item);
            EntitlementBadgingUtils.setDescription(dataProvider, adMiniDetailsDescription != null
                    ? adMiniDetailsDescription : tvSeries.getDescription(),
                (SynopsisExperienceExperimentFeature.SynopsisExperienceExperimentFeatureState)
                    mSynopsisExperienceExperimentFeature.getState());

            dataProvider.setShouldUseWhiteStar(true);

            // Amazon rating and count are set together, and only when the feature allows star
            // ratings.
            if (mImdbRatingFeature.shouldDisplayStarRatings(mImdbRatingGatingFeature)) {
                dataProvider.setAmazonRating(tvSeries.getAmazonRating());
                dataProvider.setAmazonRatingCount(tvSeries.getAmazonRatingCount());
            }

            StarBadgingUtils.setCompactImdbRatingCount(dataProvider,
                    holder.view.getContext(),
                    tvSeries.getImdbRatingCount(),
                    mImdbRatingFeature,
                    mImdbRatingGatingFeature,
                    StarBadgingUtils.getImdbBadgeString(tvSeries));

            dataProvider.setDisplayRightStarBadge(StarBadgingUtils.getImdbBadgeString(tvSeries));

            GenreBadgingUtils.setGenreList(dataProvider,
                    tvSeries.getGenreList(),
                    mGenreMiniDpBadgingFeature,
                    mGenreBadgingGatingFeature);

            dataProvider.setImdbRating(tvSeries.getImdbRating());
            dataProvider.setReleaseYear(tvSeries.getReleaseYear());

            // A new loader is built on every bind, so the optimization flag is read at bind time
            // rather than at construction.
            final ServiceController serviceController = Dependencies.get().getMediaBrowse();
            MiniDetailsVideoItemDataLoader miniDetailsVideoItemDataLoader =
                new MiniDetailsVideoItemDataLoader(dataProvider,
                    serviceController,
                    new VideoItemDataLoader(tvSeries, serviceController,
                            mTvViewingOptionOptimizationFeature.isEnabled()));
            
            // This cancels any earlier callback on the holder before starting the load. A late
            // result for a previously bound series then cannot overwrite this one.
            tvSeriesMiniDetailsViewHolder.createNewCallback(tvSeries, dataProvider,
                miniDetailsVideoItemDataLoader, holder.view.getContext());
            // The show starts before viewing options return. Entitlement and content badges are
            // filled in by the callback afterwards.
            playShow(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TVSeriesMiniDetailsViewHolder(onCreateView(parent.getContext(),
            Dependencies.get().getImageLoader()));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        ((TVSeriesMiniDetailsViewHolder)holder).cancelCallback();
        super.onUnbindViewHolder(holder);
    }

    /**
     * ViewHolder that holds view for MBTV series mini details.
     */
    protected class TVSeriesMiniDetailsViewHolder extends Presenter.ViewHolder {

        /**
         * Callback object for fetching viewing option data.
         * Replaced (after cancelling the old one) when this view holder creates a new callback object.
         * Reset this variable to null when the mini detail presenter needs to be at rest
         * (i.e. onUnbindViewHolder).
         * (This design makes sure that this view holder only allow one instance of
         * ViewingOptionCallback)
         */
        private ViewingOptionsCallback mViewingOptionsCallback;

        TVSeriesMiniDetailsViewHolder(final View view) {
            super(view);
        }

        /**
         * Cancel the data loading for the Tv series view holder.
         */
        public void cancelCallback() {
            // Later calls do nothing, as does a call before any bind.
            if (mViewingOptionsCallback != null) {
                mViewingOptionsCallback.cancel();
                mViewingOptionsCallback = null;
            }
        }

        /**
         * Create a new instance of ViewingOptionCallback, cancel any previous instance,
         * start loading tvSeries viewing option for this instance,
         * and return this instance to the caller.
         * @param tvSeries tvSeries to fetch viewing option for
         * @param dataProviderForTvSeriesMiniDetails to set the viewing option data
         * @param viewingOptionsLoader the viewing option provider
         * @param context context used when setting the entitlement text
         * @return new instance of ViewingOptionsCallback
         */
        public ViewingOptionsCallback createNewCallback(
            final TvSeries tvSeries,
            final VideoItemMiniDetailsDataProvider dataProviderForTvSeriesMiniDetails,
            final MiniDetailsVideoItemDataLoader viewingOptionsLoader, Context context) {

            if (mViewingOptionsCallback != null) {
                mViewingOptionsCallback.cancel();
            }

            // The field is assigned before the load starts, so a cancel issued during the load
            // reaches this instance.
            mViewingOptionsCallback = new ViewingOptionsCallback(tvSeries,
                dataProviderForTvSeriesMiniDetails, context);
            Util.logDebugIfSafe(TAG, "Fetching viewing options for " + tvSeries.getRef());
            viewingOptionsLoader.loadViewingOptions(mViewingOptionsCallback);
            return mViewingOptionsCallback;
        }

    }

    /**
     * Callback for data request to fetch viewing option for MBTV series.
     * Only allow one instance at a time for each MBTvSeriesMiniDetail view holder.
     */
    private class ViewingOptionsCallback implements MiniDetailsVideoItemDataLoader.ViewingOptionsListener {

        /**
         * Cleared by cancel() and used as the cancellation flag. mContext is not cleared.
         */
        private TvSeries mTvSeries;
        private VideoItemMiniDetailsDataProvider mVideoItemMiniDetailsDataProvider;

        private Context mContext;

        private final long mStartTimeNano;

        private ViewingOptionsCallback(TvSeries tvSeries,
                                       VideoItemMiniDetailsDataProvider dataProvider, Context context) {
            mTvSeries = tvSeries;
            mVideoItemMiniDetailsDataProvider = dataProvider;
            mContext = context;
            mStartTimeNano = mBindStartTimeNano;
        }

        /**
         * Cancel and detach this callback object, it will not update any item details
         * once it is cancelled
         */
        public void cancel() {
            // Only local state is cleared, and the loader is not told. It may still call
            // onViewingOptionsLoaded, which then returns without effect.
            mTvSeries = null;
            mVideoItemMiniDetailsDataProvider = null;
        }

        @Override
        public void onViewingOptionsLoaded(ViewingOptions viewingOptions) {
            // Both references are null after cancel(), so a delivery that arrives late is ignored.
            if (mTvSeries != null && mVideoItemMiniDetailsDataProvider != null) {
                Util.logDebugIfSafe(TAG, "Viewing options retrieved for " + mTvSeries.getRef());
                mVideoItemMiniDetailsDataProvider.
                        setHasDolbyVisionSupport(ViewingOptionUtils.hasDolbyVision(viewingOptions));
                // The content rating comes from the series, while subtitle and UHD support come
                // from the loaded viewing options.
                mVideoItemMiniDetailsDataProvider.setContentBadgeValues(
                    ContentRatingUtil.getVideoItemContentRating(mTvSeries.getContentRating()),
                    false,
                    ViewingOptionUtils.hasSubtitleSupport(viewingOptions),
                    ViewingOptionUtils.hasUhdSupport(viewingOptions));

                // mStartTimeNano was copied when this callback was created, so it reflects the
                // bind that started this load.
                EntitlementBadgingUtils.setEntitlementText(viewingOptions,
                    mStyledTextProcessor,
                    mVideoItemMiniDetailsDataProvider,
                    mContext,
                    mMetricsReporter, LauncherMetricsGroup2.EntitlementBadgingMetrics.
                        SeriesEntitlementBadgingLoadTime,
                    mStartTimeNano);

                mVideoItemMiniDetailsAnalyticsTracker.trackViewingOptionBadgesImpression(
                    mTvSeries.getRef(),
                    mTvSeries.getType(),
                    ViewingOptionUtils.isPlayable(viewingOptions));
            }
        }

    }

}
