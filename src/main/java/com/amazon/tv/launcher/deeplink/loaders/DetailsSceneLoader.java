/*
 * Runs a chain of loaders that turns a ref string or a ProviderModel into the SceneNode for the
 * details scene, and times the whole chain. The constructor registers four loaders with a
 * ClassLoaderSelector, and startLoadingInternal asks that selector for the loader that fits the
 * current data. Each intermediate result comes back to LoaderCallback, which feeds it into
 * startLoadingInternal again. Once a SceneNode arrives, it is tagged with the click-stream
 * context, warm/cold and duration metrics are recorded, and the node is delivered.
 * mPreloadStartTime and mLoadingStopped are shared by every step; stopLoading cancels the running
 * loader and blocks later deliveries.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.deeplink.loaders.model.ProviderModel;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.MediaBrowseVideoDetailsDataProviderSelector;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class DetailsSceneLoader {
    private static final String TAG;
    /**
     * 300 ms expressed as 300,000,000 ns; chains finishing within this time are counted as warm.
     */
    public static final long DEFAULT_WARM_LOAD_THRESHOLD_TIME_NS;
    /**
     * Loading-type label used in metrics until a CacheableObject step supplies a real type.
     */
    private static final String NULL_LOADING_TYPE_FOR_METRIC;
    /**
     * The loader started most recently; it is replaced at every step so that stopLoading cancels
     * the one still running.
     */
    private ILoader mCurrentLoader;
    private final ContentCachingManager mContentCachingManager;
    private final IMetricsReporter mMetricsReporter;
    private final ClockShim mClockShim;
    private final long mWarmLoadThreshold;
    private OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;
    private OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature;
    protected RemoteSettings mRemoteSettings;
    private final ClassLoaderSelector mLoaderSelector;
    private boolean mLoadingStopped;
    // Start of the current preload in nanoseconds, or -1 when no preload is running
    private long mPreloadStartTime;

    static {
        TAG = Utils.safeTag(DetailsSceneLoader.class.getSimpleName());
        DEFAULT_WARM_LOAD_THRESHOLD_TIME_NS = TimeUnit.MILLISECONDS.toNanos(300L);
        NULL_LOADING_TYPE_FOR_METRIC = MetricsUtil.cleanStringForMetricName("null");
    }

    /**
     * Wraps System.nanoTime so the package-private constructor can be given a different clock.
     */
    static class ClockShim
    {
        ClockShim()
        {
        }

        long getCurrentSystemTimeNano()
        {
            return System.nanoTime();
        }
    }

    /**
     * Builds the MediaBrowseVideoDetailsDataProviderSelector from most of its parameters, then
     * delegates with the real clock and the 300 ms warm threshold.
     */
    @Inject
    public DetailsSceneLoader(Context context, ServiceController mediaBrowseServiceController, ReferenceFetchController refFetchController,
                              ImageLoader imageLoader, ContentCachingManager contentCachingManager, VideoItemActions videoItemActions,
                              IMetricsReporter metricsReporter, ComradeManager comradeManager, ProviderMetadataController providerMetadataController,
                              PresentationConfig presentationConfig, EventBus eventBus,
                              AivPlaybackReceiver.IAivPlaybackReceiverHelper aivPlaybackReceiverHelper, Analytics analytics,
                              IUrlInstructionBuilder urlInstructionBuilder, VideoItemActionExecutorSelector videoItemActionExecutorSelector,
                              RemoteSettings remoteSettings, PlaybackManager playbackManager, Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
                              @Named("featuredVideoCache") ResourceCachingSystem featuredVideoCachingSystem,
                              VideoRatingRestrictionHelper videoRatingRestrictionHelper, OnboardPagesToHintsViewGatingFeature featureGate,
                              OnboardDetailsPageToHintsFeature featureGateDetail,
                              ImdbRatingFeature imdbRatingFeature,
                              ImdbRatingGatingFeature imdbRatingGatingFeature,
                              GenreBadgingFeature genreBadgingFeature,
                              GenreBadgingGatingFeature genreBadgingGatingFeature,
                              StyledTextProcessor styledTextProcessor) {
        this( context, mediaBrowseServiceController, refFetchController, contentCachingManager,
              metricsReporter, new ClockShim(), DEFAULT_WARM_LOAD_THRESHOLD_TIME_NS,
              new MediaBrowseVideoDetailsDataProviderSelector(
                      context, mediaBrowseServiceController,
                      imageLoader, videoItemActions, metricsReporter,
                      comradeManager, providerMetadataController, presentationConfig,
                      eventBus, aivPlaybackReceiverHelper, analytics,
                      urlInstructionBuilder, videoItemActionExecutorSelector,
                      remoteSettings, playbackManager, videoItemPlayExecutorSelector,
                      featuredVideoCachingSystem, videoRatingRestrictionHelper,
                    imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature,
                    genreBadgingGatingFeature, styledTextProcessor), new ClassLoaderSelector(),
                      remoteSettings,
                      featureGate,
                      featureGateDetail);
    }

    /**
     * Takes the clock, warm threshold and both selectors directly instead of creating them, and
     * wires up the loader chain.
     */
    DetailsSceneLoader(Context context, ServiceController mediaBrowseServiceController, ReferenceFetchController refFetchController,
                       ContentCachingManager contentCachingManager, IMetricsReporter metricsReporter, ClockShim clockShim,
                       long warmLoadThreshold, MediaBrowseVideoDetailsDataProviderSelector dataProviderSelector, ClassLoaderSelector classLoaderSelector,
                       RemoteSettings remoteSettings,
                       OnboardPagesToHintsViewGatingFeature featureGate,
                       OnboardDetailsPageToHintsFeature featureGateDetail) {
        this.mContentCachingManager = contentCachingManager;
        this.mMetricsReporter = metricsReporter;
        this.mClockShim = clockShim;
        this.mWarmLoadThreshold = warmLoadThreshold;
        this.mOnboardPagesToHintsViewGatingFeature = featureGate;
        this.mOnboardDetailsPageToHintsFeature = featureGateDetail;

        this.mRemoteSettings = remoteSettings;

        ILoader referenceLoader = new ReferenceLoader(refFetchController);
        ILoader cacheableObjectLoader = new CacheableObjectLoader(mediaBrowseServiceController);
        ILoader dataProviderLoader = new DataProviderLoader(dataProviderSelector);
        ILoader sceneNodeLoader = new CloverleafSceneNodeLoader(context, this.mRemoteSettings, this.mOnboardDetailsPageToHintsFeature, this.mOnboardPagesToHintsViewGatingFeature);

        // registerLoader returns the selector, which lets the four registrations be chained.
        classLoaderSelector.registerLoader(referenceLoader).registerLoader(cacheableObjectLoader).registerLoader(dataProviderLoader).registerLoader(sceneNodeLoader);
        this.mLoaderSelector = classLoaderSelector;

        this.mLoadingStopped = false;
        // -1 marks that no chain is in progress.
        this.mPreloadStartTime = -1L;
    }

    /**
     * If no registered loader fits the data, the callback's onFailure runs with that data. That
     * resets the start time and, unless stopped, reports the failure to the listener.
     */
    private void startLoadingInternal(final Object data, LoaderCallback callback) {
        Log.i(TAG, "startLoadingInternal() called. Preload start duration: " +
                (this.mClockShim.getCurrentSystemTimeNano() - this.mPreloadStartTime));
        // Only the first step of a chain records the start. Later steps re-enter through
        // LoaderCallback and keep it, so the 7-second check measures the whole chain. The value
        // returns to -1 when a SceneNode is delivered, a step fails or loading stops.
        if(this.mPreloadStartTime == -1L) {
            this.mPreloadStartTime = this.mClockShim.getCurrentSystemTimeNano();
        }
        ILoader selectedLoader = this.mLoaderSelector.getLoader(data);
        if (selectedLoader == null) {
            callback.onFailure(data);
            return;
        }
        this.mCurrentLoader = selectedLoader;
        Log.i(TAG, "load() called. Preload start duration: " +
                (this.mClockShim.getCurrentSystemTimeNano() - this.mPreloadStartTime));
        this.mCurrentLoader.load(data, callback);
    }

    /**
     * Each entry point wraps the listener in a new LoaderCallback. That one object follows every
     * step of the chain, so a loading type captured midway is still there when the final SceneNode
     * is reported.
     */
    public void startLoading(ProviderModel data, ClickStreamContext clickStreamContext, ISceneNodeLoaderListener loaderListener) {
        Log.i(TAG, "startLoading called(). Preload start duration: " +
                (this.mClockShim.getCurrentSystemTimeNano() - this.mPreloadStartTime));
        startLoadingInternal(data, new LoaderCallback(loaderListener, clickStreamContext));
    }

    public void startLoading(String ref, ClickStreamContext clickStreamContext, ISceneNodeLoaderListener loaderListener) {
        Log.i(TAG, "startLoading() called. Preload start duration: " +
                (this.mClockShim.getCurrentSystemTimeNano() - this.mPreloadStartTime));
        startLoadingInternal(ref, new LoaderCallback(loaderListener, clickStreamContext));
    }

    /**
     * Sets mLoadingStopped, so results that reach LoaderCallback afterwards are dropped instead of
     * delivered. It also clears the timer, because the next chain must record its own start.
     */
    public void stopLoading() {
        Log.i(TAG, "stopLoading() called. Preload start duration: " +
                (this.mClockShim.getCurrentSystemTimeNano() - this.mPreloadStartTime));
        this.mLoadingStopped = true;
        this.mPreloadStartTime = -1L;
        if (this.mCurrentLoader != null) {
            this.mCurrentLoader.cancel();
            this.mCurrentLoader = null;
        }
    }

    /**
     * Receives the result of each loader step. A SceneNode ends the chain; any other result is fed
     * back into startLoadingInternal as input for the next loader.
     */
    private final class LoaderCallback implements ILoaderCallback {
        final ISceneNodeLoaderListener mCallback;
        final ClickStreamContext mClickStreamContext;
        /**
         * Cleaned type of the last CacheableObject seen in this chain; it selects which metric
         * bucket the final timing goes into.
         */
        private String mLoadingTypeMetric;

        private LoaderCallback(ISceneNodeLoaderListener callback, ClickStreamContext clickStreamContext) {
            this.mCallback = callback;
            this.mClickStreamContext = clickStreamContext;
            this.mLoadingTypeMetric = DetailsSceneLoader.NULL_LOADING_TYPE_FOR_METRIC;
        }

        @Override
        public void onSuccess(Object input, Object object) {
            Log.i(TAG, "load onSuccess() called. Preload start duration: " +
                    (mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime));
            // Only a SceneNode completes the chain; every other result type continues it.
            if (object instanceof SceneNode) {
                if (!mLoadingStopped) {
                    mContentCachingManager.transitionWithinLauncher();
                    Log.i(TAG, "transitionWithinLauncher() called. Preload start duration: " +
                            (mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime));
                    SceneNode trailerSceneNode = (SceneNode) object;
                    trailerSceneNode.setAdditionalProperty("ClickStreamContextKey", this.mClickStreamContext);
                    Log.i(TAG, "setAdditionalProperty() called. Preload start duration: " +
                            (mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime));
                    // The check is against 7 s, which is 7,000,000,000 ns measured from the
                    // chain's first step. Crossing it is logged with Log.wtf, but delivery still
                    // goes ahead.
                    if( mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime >=
                            TimeUnit.SECONDS.toNanos(7)) {
                        Log.wtf(TAG, "Excessive load time detected: took " +
                                (mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime) +
                                " nanoseconds to load Details Scene");
                    }
                    // Worked example: a chain that took 250 ms (250,000,000 ns, under 300,000,000)
                    // counts as warm, and one that took 400 ms counts as cold. Both counts are
                    // filed under mLoadingTypeMetric, and the same elapsed time is recorded as a
                    // duration.
                    long elapsedTimeNs = mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime;
                    Log.i(TAG, "Reporting metric. Preload start duration: " + elapsedTimeNs);
                    // Loads within the warm threshold count in the warm bucket, slower ones in the cold.
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.MB.DetailsActivityPreloadByType.get(this.mLoadingTypeMetric,
                            MetricsUtil.cleanStringForMetricName(elapsedTimeNs <= mWarmLoadThreshold ? "warm" : "cold")));
                    mMetricsReporter.recordDurationMetric(
                            LauncherMetrics.MB.DetailsActivityPreloadTimeByType.get(this.mLoadingTypeMetric), elapsedTimeNs);
                    // The start time is reset before the listener runs, so a new load started from
                    // inside onSuccess records a fresh start.
                    mPreloadStartTime = -1L;
                    this.mCallback.onSuccess(trailerSceneNode);
                }
            } else {
                // A CacheableObject's type is captured here and used as the metric label for the
                // rest of the chain.
                if (object instanceof CacheableObject) {
                    this.mLoadingTypeMetric = MetricsUtil.cleanStringForMetricName(((CacheableObject) object).getType());
                }
                // Intermediate result: hand it to the next matching loader
                if (!mLoadingStopped) {
                    startLoadingInternal(object, this);
                }
            }
        }

        @Override
        public void onFailure(Object requestData) {
            Log.i(TAG, "load onFailure() called. Preload start duration: " +
                    (mClockShim.getCurrentSystemTimeNano() - mPreloadStartTime));
            // The timer is reset even after a stop, so the next chain begins timing from its own
            // first step.
            mPreloadStartTime = -1L;
            // Once loading has stopped, failures are neither counted nor reported to the listener.
            if (!mLoadingStopped) {
                DetailsSceneLoader.this.mMetricsReporter.recordCounterMetric(LauncherMetrics.MB.DetailsActivityPreloadFailure);

                this.mCallback.onFailure();
            }
        }
    }
}
