/*
 * Builds MiniDetailVideoPlayerSelector objects from one set of shared services. The @Inject
 * constructor receives the long-lived services once and keeps them in final fields.
 * createMiniDetailsVideoPlayerSelector adds the per-scene lifecycle observable and metrics
 * reporter. Every selector made by one factory therefore shares the same service objects, serial
 * executor and main-thread Handler. The factory holds no mutable state after construction, so the
 * create method can be called any number of times in any order.
 */
package com.amazon.tv.launcher.util;

import android.os.Handler;
import android.os.Looper;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayerSelector;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class MiniDetailVideoPlayerSelectorFactory {
    private final RemoteSettings mRemoteSettings;
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    /**
     * Raw Guava Function, kept untyped and forwarded unchanged to each selector; its input and
     * output types are fixed only by how it is bound.
     */
    private final Function mGetRequestFactory;
    private final PreviewVideosFetchController mPreviewVideosFetchController;
    private final TrackAds mAdManagerAdsTracker;
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final MiniDetailVideoSelectionHelper mVideoSelectionHelper;
    private final MiniDetailsSoundLevelReduceFeature mMiniDetailsSoundLevelReduceFeature;
    private final EventBus mEventBus;
    /**
     * Bound through the "LongLivedSerial" qualifier, so every selector posts its background work
     * to the same executor.
     */
    private final ExecutorService mExecutorService;
    /**
     * Created here rather than injected, so each factory owns exactly one Handler and every
     * selector it builds shares it.
     */
    private final Handler mHandler;
    private final ParentalControlsManager mParentalControlsManager;
    private final UserAccountManager mUserAccountManager;
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private final CoroutineContextProvider mDispatcherProvider;
    private final ServiceControllerV2 mServiceControllerV2;

    /**
     * Parameter order here differs from both the field order and the selector's constructor order,
     * so adding a dependency means editing the parameter list, the assignments and the call in
     * createMiniDetailsVideoPlayerSelector.
     */
    @Inject
    public MiniDetailVideoPlayerSelectorFactory(DirectiveNotificationManager directiveNotificationManager,
                                                VideoPreviewEnabledObserver videoPreviewEnabledObserver,
                                                MiniDetailVideoSelectionHelper videoSelectionHelper,
                                                PreviewVideosFetchController previewVideosFetchController,
                                                UserAccountManager userAccountManager,
                                                Function getRequestFactory,
                                                @Named("LongLivedSerial") ExecutorService executorService,
                                                TrackAds adManagerAdsTracker,
                                                AdsTrackerEventFactory adsTrackerEventFactory,
                                                RemoteSettings remoteSettings,
                                                ParentalControlsManager parentalControlsManager,
                                                VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                                CoroutineContextProvider dispatcherProvider,
                                                ServiceControllerV2 serviceControllerV2,
                                                EventBus eventBus,
                                                MiniDetailsSoundLevelReduceFeature miniDetailsSoundLevelReduceFeature) {
        mDirectiveNotificationManager = directiveNotificationManager;
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        mVideoSelectionHelper = videoSelectionHelper;
        mPreviewVideosFetchController = previewVideosFetchController;
        mUserAccountManager = userAccountManager;
        mGetRequestFactory = getRequestFactory;
        mExecutorService = executorService;
        mMiniDetailsSoundLevelReduceFeature = miniDetailsSoundLevelReduceFeature;
        // Looper.getMainLooper() is valid from any thread, so the factory may be built off the
        // main thread while its Handler still runs posted work on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mAdManagerAdsTracker = adManagerAdsTracker;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
        mRemoteSettings = remoteSettings;
        mParentalControlsManager = parentalControlsManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mDispatcherProvider = dispatcherProvider;
        mServiceControllerV2 = serviceControllerV2;
        mEventBus = eventBus;
    }

    /**
     * Each call returns a new selector; the lifecycle observable and metrics reporter are used
     * only for that call and are not kept by the factory.
     */
    public MiniDetailVideoPlayerSelector createMiniDetailsVideoPlayerSelector(SceneNodeLifecycleObservable lifecycleObservable, IMetricsReporter metricsReporter) {
        // Arguments follow the selector constructor's own parameter order, which is not the order
        // used by this factory's constructor.
        return new MiniDetailVideoPlayerSelector(lifecycleObservable,
                mDirectiveNotificationManager,
                metricsReporter,
                mVideoPreviewEnabledObserver,
                mVideoSelectionHelper,
                mPreviewVideosFetchController,
                mUserAccountManager,
                mGetRequestFactory,
                mExecutorService,
                mHandler, mAdManagerAdsTracker,
                mAdsTrackerEventFactory,
                mRemoteSettings,
                mParentalControlsManager,
                mVideoRatingRestrictionHelper,
                mDispatcherProvider,
                mServiceControllerV2,
                mEventBus,
                mMiniDetailsSoundLevelReduceFeature);
    }
}
