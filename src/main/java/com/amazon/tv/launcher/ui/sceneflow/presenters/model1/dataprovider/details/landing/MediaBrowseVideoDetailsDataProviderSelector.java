/*
 * Builds the details-landing data provider for a video and hands it to a creation listener rather
 * than returning it. A caller either passes a loaded VideoItem, which is routed at once to a TV or
 * a plain video-item provider, or passes a gti string, which is first fetched through the
 * ServiceController and then routed the same way when the lookup succeeds. The constructor only
 * stores collaborators, and each built provider gets those plus helpers made fresh for that
 * request. The listener and the pending callback live in fields, so the selector tracks only its
 * most recent request, and cancelCreation unregisters that request's callback.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.content.Context;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.DetailPageAnalyticsTracker;
import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderCreationListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.DetailsActivityPreloadingUtil;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ServiceRequestPriority;

import dagger.Lazy;

import org.greenrobot.eventbus.EventBus;

/**
 * Collaborators injected here are reused by every request, while mCreationListener and mCallback
 * are overwritten by each createDataProvider call.
 */
public class MediaBrowseVideoDetailsDataProviderSelector {

    private final Context mContext;
    private final ServiceController mServiceController;
    private final ImageLoader mImageLoader;
    private final VideoItemActions mVideoItemActions;
    private final IMetricsReporter mMetricsReporter;
    private final ComradeManager mComradeManager;
    private final ProviderMetadataController mProviderMetadataController;
    private final PresentationConfig mPresentationConfig;
    private final EventBus mEventBus;
    private final AivPlaybackReceiver.IAivPlaybackReceiverHelper mPlaybackReceiverHelper;
    private final Analytics mAnalytics;
    private final IUrlInstructionBuilder mUrlInstructionBuilder;
    private final VideoItemActionExecutorSelector mVideoActionExecutorSelector;
    private final PlaybackManager mPlaybackManager;
    private final StyledTextProcessor mStyledTextProcessor;
    private RemoteSettings mRemoteSettings;
    /**
     * Passed to the TV data provider still wrapped; this class never calls get() on it, so the
     * play executor selector is not created here.
     */
    private Lazy<VideoItemPlayExecutorSelector> mVideoItemPlayExecutorSelector;
    /**
     * The anonymous callback reads this field when the result arrives instead of capturing the
     * listener it was created with, so a success or failure goes to whichever listener the most
     * recent call stored.
     */
    private IDataProviderCreationListener<DataProviderBase> mCreationListener;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    /**
     * Only the callback of the latest gti-based request is kept, and it stays unset until the
     * first such call, because the VideoItem overload never assigns it.
     */
    private RedirectAwareCallback mCallback;

    /**
     * Used only to build the DetailsActivityPreloadingUtil made for each request.
     */
    private ResourceCachingSystem mVideoUrlCache;

    // Weblab and EXP
    private ImdbRatingFeature mImdbRatingFeature;
    /**
     * These four feature objects are forwarded unchanged, in the same order, to both provider
     * types.
     */
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;
    private GenreBadgingFeature mGenreBadgingFeature;
    private GenreBadgingGatingFeature mGenreBadgingGatingFeature;

    /**
     * Stores every argument as given, with no checks and no service calls, so a null collaborator
     * only shows up once a provider uses it.
     */
    public MediaBrowseVideoDetailsDataProviderSelector(final Context context, final ServiceController controller,
                                                       final ImageLoader imageLoader, final VideoItemActions videoActions, final IMetricsReporter metricsReporter,
                                                       final ComradeManager comradeManager, final ProviderMetadataController providerMetadataController,
                                                       final PresentationConfig presentationConfig, final EventBus eventBus, final AivPlaybackReceiver.IAivPlaybackReceiverHelper
                                                               aivPlaybackReceiverHelper,
                                                       final Analytics analytics, final IUrlInstructionBuilder urlInstructionBuilder,
                                                       final VideoItemActionExecutorSelector videoActionExecutorSelector,
                                                       final RemoteSettings remoteSettings,
                                                       final PlaybackManager playbackManager,
                                                       final Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
                                                       final ResourceCachingSystem videoUrlCache,
                                                       final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                                       final ImdbRatingFeature imdbRatingFeature,
                                                       final ImdbRatingGatingFeature imdbRatingGatingFeature,
                                                       final GenreBadgingFeature genreBadgingFeature,
                                                       final GenreBadgingGatingFeature genreBadgingGatingFeature,
                                                       final StyledTextProcessor styledTextProcessor) {
        mContext = context;
        mServiceController = controller;
        mImageLoader = imageLoader;
        mVideoItemActions = videoActions;
        mMetricsReporter = metricsReporter;
        mComradeManager = comradeManager;
        mProviderMetadataController = providerMetadataController;
        mPresentationConfig = presentationConfig;
        mEventBus = eventBus;
        mPlaybackReceiverHelper = aivPlaybackReceiverHelper;
        mAnalytics = analytics;
        mUrlInstructionBuilder = urlInstructionBuilder;
        mVideoActionExecutorSelector = videoActionExecutorSelector;
        mRemoteSettings = remoteSettings;
        mPlaybackManager = playbackManager;
        mVideoItemPlayExecutorSelector = videoItemPlayExecutorSelector;
        mVideoUrlCache = videoUrlCache;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
        mGenreBadgingFeature = genreBadgingFeature;
        mGenreBadgingGatingFeature = genreBadgingGatingFeature;
        mStyledTextProcessor = styledTextProcessor;
    }

    /**
     * Unregisters from the service controller the callback stored by the latest gti-based request;
     * the VideoItem overload registers nothing, so there is nothing for it to cancel.
     */
    public void cancelCreation() {
        mServiceController.removeCallback(mCallback);
    }

    /**
     * This is called from {@link MediaBrowseVideoDetailsDataProviderSelector#createDataProvider(String,IDataProviderCreationListener)}. If
     * the resource is a
     * TV item, the TV related data provider is created, otherwise, the video item data provider
     *
     * @param item will be used to decide which data provider is needed
     * @param listener receives the data provider created based on the given data
     */
    public void createDataProvider(final VideoItem item, final IDataProviderCreationListener<DataProviderBase> listener) {
        // The field is kept in step with the listener in use, so a gti lookup that re-enters this
        // method delivers through the same field.
        mCreationListener = listener;
        // Each call builds a new preloading helper whose priority provider starts at
        // ServiceRequestPriority.HIGH, and whichever provider is chosen receives it.
        final DetailsActivityPreloadingUtil preloadUtil =
                new DetailsActivityPreloadingUtil(mServiceController, mImageLoader, true, new
                        IncrementingPriorityProvider(mServiceController, ServiceRequestPriority.HIGH), false,
                        mRemoteSettings, mProviderMetadataController, mVideoUrlCache, mPresentationConfig, mMetricsReporter);
        // Util.isTvItem decides the branch, and the chosen provider is delivered synchronously on
        // the caller's thread. Both branches get a new GlobalSettings, a VideoItemDataLoader bound
        // to this item, and a DetailPageAnalyticsTracker tagged "DetailPage". Only the TV branch
        // also gets a DateFormatter, the URL instruction builder, both executor selectors and a
        // TvBrowseAnalyticsTracker. Only the video-item branch gets a short-lived executor from
        // AsyncTaskManager.
        mCreationListener
                .onDataProviderCreated(Util.isTvItem(item) ? new DetailsLandingTvDataProvider(mContext, mServiceController,
                                mImageLoader,
                                LauncherLibrarySettings.getInstance(), new GlobalSettings(mContext),
                                new VideoItemDataLoader(item, mServiceController), mVideoItemActions,
                                preloadUtil,
                                new DetailsLandingTvDataProvider.DateFormatter(),
                                mMetricsReporter, mComradeManager, mProviderMetadataController,
                                mPresentationConfig,
                                new DetailPageAnalyticsTracker(mAnalytics,
                                        new AnalyticElement("DetailPage"),
                                        mServiceController), mEventBus,
                                mPlaybackReceiverHelper, mUrlInstructionBuilder,
                                mVideoActionExecutorSelector, 
                                mRemoteSettings, 
                                mPlaybackManager, mVideoItemPlayExecutorSelector,
                                mVideoRatingRestrictionHelper,
                                new TvBrowseAnalyticsTracker(mAnalytics),mImdbRatingFeature,
                                mImdbRatingGatingFeature, mGenreBadgingFeature, mGenreBadgingGatingFeature,
                                mStyledTextProcessor) :
                        new DetailsLandingVideoItemDataProvider(mContext, mServiceController, mImageLoader,
                                LauncherLibrarySettings.getInstance(),new GlobalSettings(mContext), 
                                new VideoItemDataLoader(item, mServiceController), mVideoItemActions, preloadUtil,
                                mMetricsReporter, mComradeManager, mProviderMetadataController,
                                mPresentationConfig,
                                new DetailPageAnalyticsTracker(
                                        mAnalytics,
                                        new AnalyticElement("DetailPage"),
                                        mServiceController), mEventBus, mPlaybackReceiverHelper,
                                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED),
                                mRemoteSettings, 
                                mPlaybackManager,
                                mVideoRatingRestrictionHelper,mImdbRatingFeature,
                                mImdbRatingGatingFeature, mGenreBadgingFeature, mGenreBadgingGatingFeature,
                                mStyledTextProcessor)
                );
    }

    /**
     * Returns as soon as the request is issued and never builds a provider itself. The result
     * arrives later through mCallback: a success re-enters the VideoItem overload, and a failure
     * reports creation failure.
     */
    public void createDataProvider(final String gti, IDataProviderCreationListener<DataProviderBase> listener) {
        mCreationListener = listener;
        // A new callback replaces the reference to any earlier one without unregistering it, so
        // cancelCreation can reach only the newest.
        mCallback = new RedirectAwareCallback<VideoItem>(mServiceController) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String gti, String messageIfAny) {
                // The result code, gti and message are dropped, so the listener learns only that
                // creation failed, not why.
                mCreationListener.onDataProviderCreationFailed();
            }

            // Hands the fetched item to the VideoItem overload, passing the field rather than the
            // original argument, so the tv-or-video choice and all wiring happen in one place.
            @Override
            protected void onReceiveSuccessResult(String gti, VideoItem object) {
                createDataProvider(object, mCreationListener);
            }
        };

        // mCallback is assigned before the request goes out, so a cancelCreation call made
        // straight after this method returns already has the callback to remove.
        mServiceController.requestCacheableObject(gti, mCallback);
    }
}
