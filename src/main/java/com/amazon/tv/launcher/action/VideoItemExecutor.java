/*
 * Decides what selecting a video item does once its viewing options are known: it launches an
 * external intent, starts playback, or opens a launcher details page, optionally with a deep link
 * chosen by an experiment treatment. execute builds a new VideoItemDataLoader and stores it in a
 * field that loadViewingOptions then reads, so the two must run in that order. When options are
 * not cached, a listener is registered and the decision in onViewingOptionsLoaded waits for the
 * data. Details-page paths notify the content caching manager and report onSuccess, while the
 * intent and playback paths do not call the caller callback.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.DeeplinkExperiments;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.WeblabDeeplinkMetadata;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.net.URISyntaxException;

import javax.inject.Inject;

public class VideoItemExecutor implements IExecutor {

    private final static String TAG = Utils.safeTag(VideoItemExecutor.class.getSimpleName());

    /**
     * Replaced by each execute call; loadViewingOptions copies it into a local before registering
     * a listener, so an earlier pending load keeps its own loader.
     */
    private VideoItemDataLoader mViewingOptsLoader;
    private final ContentCachingManager mContentCachingManager;
    private ServiceController mController;
    private PlaybackManager mPlaybackManager;

    private final PVDEDetailsPageDeeplinkExperiment mPvdeDetailsPageDeeplinkExperiment;

    private final PVDEContinueWatchingExperiment mPvdeContinueWatchingExperiment;

    private final PVDEAmazonOriginalsCWExperiment mPvdeAmazonOriginalsCWExperiment;

    @Inject
    public VideoItemExecutor(final ContentCachingManager contentCachingManager, final ServiceController controller,
                             final PlaybackManager playbackManager,
                             final PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment,
                             final PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
                             final PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment) {
        mContentCachingManager = contentCachingManager;
        mController = controller;
        mPlaybackManager = playbackManager;
        mPvdeDetailsPageDeeplinkExperiment = pvdeDetailsPageDeeplinkExperiment;
        mPvdeContinueWatchingExperiment = pvdeContinueWatchingExperiment;
        mPvdeAmazonOriginalsCWExperiment = pvdeAmazonOriginalsCWExperiment;
    }

    private void onViewingOptionsLoaded(final ViewingOptions viewingOptions, final ClickStreamContext clickStreamContext,
                                        final Context context, final VideoItem item,
                                        final IExecutorCallback callback) {
        // Only options that are both action type and intent type launch an external intent;
        // everything else goes to playback or a details page.
        if (ViewingOptionUtils.isOptionActionType(viewingOptions) && ViewingOptionUtils.isIntentOptionType(viewingOptions)) {
            Log.i(TAG, "onViewingOptionsLoaded: Launching Intent | Intent: " + viewingOptions.getUri());
            try {
                // Flags 0 parses the string as an intent URI; FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work from a context that is not an Activity.
                Intent i = Intent.parseUri(viewingOptions.getUri(), 0);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity can handle the intent, nothing is launched, logged or reported to
                // the callback.
                if (i.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(i);
                }
            } catch (URISyntaxException e) {
                Log.e(TAG, "Error parsing intent for viewing options uri - " + viewingOptions.getUri(), e);
                // A malformed URI is counted as an invalid-intent executor error tagged
                // "VideoItem", and no fallback page is shown.
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.ExecutorErrors.InvalidIntent.get("VideoItem"));
            }
        } else {
            if (ViewingOptionUtils.shouldStartPlayback(viewingOptions)) {
                Log.i(TAG, "onViewingOptionsLoaded: Start playback enabled. starting playback.");
                startPlayback(viewingOptions, clickStreamContext, context, item);
            } else {
                // Without start-playback, the primary viewing option's experiment metadata decides
                // between a deep-linked details page, direct playback and the plain details page.
                WeblabDeeplinkMetadata weblabDeeplinkMetadata = getViewingOptionsWeblabDeepLinkMetadata(viewingOptions);
                if (weblabDeeplinkMetadata != null) {
                    String weblabId = weblabDeeplinkMetadata.getWeblabId();

                    // All three experiments are queried in this order before any branch is chosen,
                    // so whatever each lookup does happens even when an earlier experiment wins.
                    final FeatureTreatment lDetailsPageDeepLinkTreatment = mPvdeDetailsPageDeeplinkExperiment.getTreatmentAndRecordTriggerForWeblabIDIfMatch(weblabId);

                    final FeatureTreatment lContinueWatchingCarouselTreatment = mPvdeContinueWatchingExperiment.getTreatmentAndRecordTriggerForWeblabIDIfMatch(weblabId);

                    final FeatureTreatment lAmazonOriginalsCWCarouselTreatment = mPvdeAmazonOriginalsCWExperiment.getTreatmentAndRecordTriggerForWeblabIDIfMatch(weblabId);

                    // Priority goes details-page deep link, then continue-watching, then
                    // originals; the first non-null treatment decides the path.
                    if (lDetailsPageDeepLinkTreatment != null) {

                        // getDeepLinkURI can return null, for example for treatment T2 with no T2
                        // link, and that null is passed on to the details intent.
                        String deepLinkUri = getDeepLinkURI(weblabDeeplinkMetadata.getExperiments(), lDetailsPageDeepLinkTreatment);

                        showPVDEDetailsPage(context, item, callback, clickStreamContext, deepLinkUri);
                    } else if (lContinueWatchingCarouselTreatment != null) {
                        String deepLinkUri = getDeepLinkURI(weblabDeeplinkMetadata.getExperiments(), lContinueWatchingCarouselTreatment);

                        showPVDEDetailsPage(context, item, callback, clickStreamContext, deepLinkUri);
                    } else if (lAmazonOriginalsCWCarouselTreatment != null) {
                        // Amazon Originals carousel treatment starts playback directly
                        startPlayback(viewingOptions, clickStreamContext, context, item);
                    } else {
                        // Metadata is present but no experiment returned a treatment, so this
                        // falls back to the plain details page.
                        showDetailsPage(context, item, callback, clickStreamContext);
                    }

                } else {
                    Log.i(TAG, "onViewingOptionsLoaded: StartPlayback not enabled. showing detail page.");
                    showDetailsPage(context, item, callback, clickStreamContext);
                }
            }
        }
    }

    /**
     * Opens the launcher details page without a deep link, passing null for both the link and the
     * context to the intent builder, then reports success.
     */
    private void showDetailsPage(final Context context, final VideoItem item,
                                 final IExecutorCallback callback, final ClickStreamContext clickStreamContext) {
        // Tell the content caching manager we're transitioning within the launcher.
        if (mContentCachingManager != null) {
            mContentCachingManager.transitionWithinLauncher();
        }

        context.startActivity(Util.createLauncherDetailsIntent(item, clickStreamContext, null, null));
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    /**
     * Like showDetailsPage, but it passes the deep-link URI and the context to the intent builder.
     */
    private void showPVDEDetailsPage(final Context context, final VideoItem item,
                                     final IExecutorCallback callback, final ClickStreamContext clickStreamContext,
                                     final String deeplinkUri) {
        // Tell the content caching manager we're transitioning within the launcher.
        if (mContentCachingManager != null) {
            mContentCachingManager.transitionWithinLauncher();
        }

        context.startActivity(Util.createLauncherDetailsIntent(item, clickStreamContext, deeplinkUri, context));
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    /**
     * Builds a VideoActionContext from the clickstream fields (all null when there is no
     * clickstream context), then buys and plays the primary action's viewing option at once.
     */
    private void startPlayback(final ViewingOptions viewingOptions, final ClickStreamContext clickStreamContext, final Context context, final VideoItem item) {
        VideoActionContext videoActionContext;

        if (clickStreamContext != null) {
            // Casts context to Activity, so execute must be given an Activity for any playback
            // path to work.
            videoActionContext = new VideoActionContext((Activity) context, item, null, null, clickStreamContext.getRefMarker(), clickStreamContext.getCallerPageType(),clickStreamContext.getCallerSubPageType(), clickStreamContext.getContentDiscoveryType());
        } else {
            videoActionContext = new VideoActionContext((Activity) context, item, null, null, null, null, null, null);
        }

        // The primary action selects its matching viewing option, and both are handed to the
        // playback manager together.
        Action defaultAction = ViewingOptionUtils.getPrimaryAction(viewingOptions, false);
        ViewingOption defaultViewingOption = ViewingOptionUtils.getViewingOption(viewingOptions, defaultAction);
        mPlaybackManager.purchaseAndPlayImmediate(videoActionContext, defaultViewingOption, defaultAction);
    }


    public void execute(final Context context, final VideoItem item,
                        final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap,
                        BaseMetadata metadata) {
        // Guava Preconditions throws NullPointerException for a null context or item before any
        // loader is created.
        Preconditions.checkNotNull(context, "The Activity context must not be null.");
        Preconditions.checkNotNull(item, "The VideoItem must not be null.");
        // A new loader is created per call and must be stored before loadViewingOptions runs,
        // because that method reads it from the field.
        mViewingOptsLoader = new VideoItemDataLoader(item, mController);
        loadViewingOptions(metricObjectsMap == null ? null : metricObjectsMap.getClickstreamContext(), context, item, callback);
    }

    @Override
    public void execute(Context context, Object object, IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata metadata) {
        execute(context, (VideoItem) object, callback, metricObjectsMap, metadata);
    }

    /**
     * Maps a treatment to its link: T1 returns getT1 as is, even if it is null, while T2 and T3
     * are used only when their link is non-null. Any other treatment returns null; for example, a
     * treatment that is neither T1, T2 nor T3 yields null.
     */
    final String getDeepLinkURI(final DeeplinkExperiments aDeeplinkExperiments, final FeatureTreatment aTreatment) {
        String lDeepLinkUri = null;

        if (FeatureTreatment.T1.equals(aTreatment)) {
            lDeepLinkUri = aDeeplinkExperiments.getT1();
        } else if ((aDeeplinkExperiments.getT2() != null) && FeatureTreatment.T2.equals(aTreatment)) {
            lDeepLinkUri = aDeeplinkExperiments.getT2();
        } else if ((aDeeplinkExperiments.getT3() != null) && FeatureTreatment.T3.equals(aTreatment)) {
            lDeepLinkUri = aDeeplinkExperiments.getT3();
        }
        return lDeepLinkUri;
    }

    /**
     * Returns the primary viewing option's weblab deep-link metadata, or null when there is no
     * primary option or it carries none.
     */
    final WeblabDeeplinkMetadata getViewingOptionsWeblabDeepLinkMetadata(final ViewingOptions aViewingOptions) {
        WeblabDeeplinkMetadata retVal = null;

        final ViewingOption lPrimaryViewingOption = ViewingOptionUtils.getPrimaryViewingOption(aViewingOptions);
        if (lPrimaryViewingOption != null) {
            if (lPrimaryViewingOption.getViewingOptionWeblabDeepLinkMetadata() != null) { // check for actual data

                retVal = lPrimaryViewingOption.getViewingOptionWeblabDeepLinkMetadata();
            }
        }
        return retVal;
    }

    /**
     * Uses the options at once when the loader already has them; otherwise it sets the listener
     * first and then calls getViewingOptions again, so a load started by that call can report
     * back.
     */
    protected void loadViewingOptions(final ClickStreamContext clickStreamContext, final Context context, final VideoItem videoItem, final IExecutorCallback callback) {
        final VideoItemDataLoader loader = mViewingOptsLoader;
        ViewingOptions viewingOptions = loader.getViewingOptions();
        if (viewingOptions == null) {
            Log.i(TAG, "loadViewingOptions: ViewingOptions not available, requesting to load");
            loader.setListener(new VideoItemDataLoader.Listener() {
                @Override
                public void onDataLoaded() {
                    ViewingOptions viewingOptions = loader.getViewingOptions();
                    Log.i(TAG, "onDataLoaded: ViewingOptions received : " + viewingOptions);
                    // A load that yields null options is dropped: neither onSuccess nor onFailure
                    // is called.
                    if (viewingOptions != null) {
                        onViewingOptionsLoaded(viewingOptions, clickStreamContext, context, videoItem, callback);
                    }
                }
            });
            loader.getViewingOptions();
        } else {
            onViewingOptionsLoaded(viewingOptions, clickStreamContext, context, videoItem, callback);
        }
    }
}
