/*
 * Resolves a BenefitIdModel into a LandingPageNode by running a chain of ILoader steps, each
 * chosen by input class from a ClassLoaderSelector. LoaderCallback receives each step's result: a
 * CacheableReference finishes the chain, and any other data is fed back into the selector as the
 * next step's input. A failure, or an input with no registered loader, records a failure metric.
 * The mLoadingStopped flag is set by stopLoading or by a successful finish, and it silences every
 * later callback.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.deeplink.loaders.model.BenefitIdModel;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageNode;
import com.amazon.tv.mediabrowse.model.CacheableReference;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * This loader is used for fetching a landing page reference from a benefit id.
 */
class ChannelLandingPageReferenceLoader {

    /**
     * Holds only BenefitIdToReferenceLoader, so each chained input must match its input class or a
     * subclass of it; otherwise the chain fails.
     */
    private final ClassLoaderSelector mLoaderSelector;
    private final IMetricsReporter mMetricsReporter;
    private final ClockShim mClockShim;
    private boolean mLoadingStopped;
    /**
     * Nanosecond start time of the first step. -1 means nothing has started yet, and later chained
     * steps keep the first value.
     */
    private long mPreloadStartTime;
    /**
     * The most recently started loader, so stopLoading cancels whichever step is in progress.
     */
    private ILoader mCurrentLoader;

    ChannelLandingPageReferenceLoader(final BenefitIdToReferenceFetchController benefitIdToReferenceFetchController,
                                      final IMetricsReporter metricsReporter) {
        this(benefitIdToReferenceFetchController, metricsReporter, new ClockShim());
    }

    ChannelLandingPageReferenceLoader(final BenefitIdToReferenceFetchController benefitIdToReferenceFetchController,
                                      final IMetricsReporter metricsReporter,
                                      final ClockShim clockShim) {
        mMetricsReporter = metricsReporter;
        mClockShim = clockShim;

        mLoaderSelector = new ClassLoaderSelector()
                .registerLoader(new BenefitIdToReferenceLoader(benefitIdToReferenceFetchController));

        mLoadingStopped = false;
        mPreloadStartTime = -1;
    }

    private void startLoadingInternal(final Object context, final LoaderCallback callback) {
        if (mPreloadStartTime == -1) {
            mPreloadStartTime = mClockShim.getCurrentSystemTimeNano();
        }

        ILoader loader = mLoaderSelector.getLoader(context);
        // When no loader matches, failure goes through the same callback, so the stop check and
        // the metric still apply.
        if (loader == null) {
            // can we do this inside the loader instead?
            callback.onFailure(context);
        } else {
            mCurrentLoader = loader;
            loader.load(context, callback);
        }
    }

    public void startLoading(BenefitIdModel benefitIdModel, final ClickStreamContext clickStreamContext, final ISceneNodeLoaderListener callback, String sourceTagOrUnknown) {
        startLoadingInternal(benefitIdModel, new LoaderCallback(callback, clickStreamContext, sourceTagOrUnknown));
    }

    public void stopLoading() {
        mLoadingStopped = true;
        if (mCurrentLoader != null) {
            mCurrentLoader.cancel();
            mCurrentLoader = null;
        }
    }

    /**
     * Wraps System.nanoTime; the three-argument constructor accepts a substitute.
     */
    static class ClockShim {
        long getCurrentSystemTimeNano() {
            return System.nanoTime();
        }
    }


    private final class LoaderCallback implements ILoaderCallback {
        final ISceneNodeLoaderListener mCallback;
        final ClickStreamContext mClickStreamContext;
        final String mSourceTag;

        private LoaderCallback(final ISceneNodeLoaderListener callback, final ClickStreamContext clickStreamContext, String sourceTag) {
            mCallback = callback;
            mClickStreamContext = clickStreamContext;
            mSourceTag = sourceTag;
        }

        @Override
        public void onFailure(Object context) {
            if (!mLoadingStopped) {
                mMetricsReporter.recordCounterMetric(LauncherMetrics.MB.DetailsActivityPreloadFailure);
                mCallback.onFailure();
            }
        }

        @Override
        public void onSuccess(final Object context, final Object data) {
            // Only a CacheableReference ends the chain; any other data type becomes the next
            // step's input.
            if (data instanceof CacheableReference) {
                if (!mLoadingStopped) {
                    CacheableReference cacheableReference = (CacheableReference) data;
                    String ref = cacheableReference.getResponseRef();
                    SceneNode landingPageNode = new LandingPageNode("landing_page_node_id", "landing_page_node_label",
                                                                    "landing_page_subscription", ref);
                    landingPageNode.setAdditionalProperty("ClickStreamContextKey", mClickStreamContext);
                    landingPageNode.setAdditionalProperty("sourceTag", mSourceTag);
                    mCallback.onSuccess(landingPageNode);
                    // After delivery the instance stays stopped, so it drops every later callback,
                    // including those from a new startLoading.
                    stopLoading();
                }
            } else {
                if (!mLoadingStopped) {
                    // Reuses this callback, so the click-stream context and the source tag travel
                    // through every step.
                    startLoadingInternal(data, this);
                }
            }
        }
    }
}
