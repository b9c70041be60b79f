/*
 * Dagger factory for MiniDetailVideoPlayerSelectorFactory. It holds one Provider per constructor
 * dependency, and get() asks each Provider for a value and passes the results to newInstance,
 * which calls the @Inject constructor. Each call to get() builds a new
 * MiniDetailVideoPlayerSelectorFactory; whether its dependencies are shared or fresh depends only
 * on how each Provider is bound. create and the constructor only store the Providers and call none
 * of them. Any object that owns these bindings can therefore build the factory early and resolve
 * dependencies later, at the first get().
 */
package com.amazon.tv.launcher.util;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController;
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.google.common.base.Function;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MiniDetailVideoPlayerSelectorFactory_Factory implements Factory<MiniDetailVideoPlayerSelectorFactory> {
    /**
     * Provider fields are listed alphabetically by type, not in constructor order; the
     * constructor, create, get and newInstance are the places where order matters.
     */
    private final Provider<TrackAds> adManagerAdsTrackerProvider;
    /**
     * Supplies the AdsTrackerEventFactory that the target constructor takes as
     * adsTrackerEventFactory.
     */
    private final Provider<AdsTrackerEventFactory> eventFactoryProvider;
    /**
     * Holds a Provider of CoroutineContextProvider; it supplies the value the target constructor
     * calls dispatcherProvider.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final Provider<DirectiveNotificationManager> directiveNotificationManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    /**
     * Provider of a raw Function, so nothing here checks the Function's input or output types.
     */
    private final Provider<Function> getRequestFactoryProvider;
    private final Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider;
    private final Provider<ServiceControllerV2> serviceControllerV2Provider;
    private final Provider<ParentalControlsManager> parentalControlsManagerProvider;
    private final Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    /**
     * Feeds the target's videoSelectionHelper parameter, despite the longer field name.
     */
    private final Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider;
    private final Provider<UserAccountManager> userAccountManagerProvider;
    private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;
    private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

    /**
     * Stores each Provider without calling it, so building this factory creates no dependencies
     * and cannot fail on a missing binding until get() runs.
     */
    public MiniDetailVideoPlayerSelectorFactory_Factory(Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider, Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<Function> getRequestFactoryProvider, Provider<ExecutorService> executorServiceProvider, Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<EventBus> eventBusProvider, Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider) {
        this.directiveNotificationManagerProvider = directiveNotificationManagerProvider;
        this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
        this.miniDetailVideoSelectionHelperProvider = miniDetailVideoSelectionHelperProvider;
        this.previewVideosFetchControllerProvider = previewVideosFetchControllerProvider;
        this.userAccountManagerProvider = userAccountManagerProvider;
        this.getRequestFactoryProvider = getRequestFactoryProvider;
        this.executorServiceProvider = executorServiceProvider;
        this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.parentalControlsManagerProvider = parentalControlsManagerProvider;
        this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.serviceControllerV2Provider = serviceControllerV2Provider;
        this.eventBusProvider = eventBusProvider;
        this.miniDetailsSoundLevelReduceFeatureProvider = miniDetailsSoundLevelReduceFeatureProvider;
    }

    /**
     * Calls every Provider once, in constructor order, then builds a new factory from the results.
     * If any Provider throws, no factory is built and the error reaches the caller. Calling get()
     * twice gives two separate factories, and the only values they share are those the Providers
     * themselves reuse.
     */
    public MiniDetailVideoPlayerSelectorFactory get() {
        // Each cast only restates the Provider's declared type argument.
        return newInstance((DirectiveNotificationManager) this.directiveNotificationManagerProvider.get(), (VideoPreviewEnabledObserver) this.videoPreviewEnabledObserverProvider.get(), (MiniDetailVideoSelectionHelper) this.miniDetailVideoSelectionHelperProvider.get(), (PreviewVideosFetchController) this.previewVideosFetchControllerProvider.get(), (UserAccountManager) this.userAccountManagerProvider.get(), (Function) this.getRequestFactoryProvider.get(), (ExecutorService) this.executorServiceProvider.get(), (TrackAds) this.adManagerAdsTrackerProvider.get(), (AdsTrackerEventFactory) this.eventFactoryProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (ParentalControlsManager) this.parentalControlsManagerProvider.get(), (VideoRatingRestrictionHelper) this.videoRatingRestrictionHelperProvider.get(), (CoroutineContextProvider) this.coroutineContextProvider.get(), (ServiceControllerV2) this.serviceControllerV2Provider.get(), (EventBus) this.eventBusProvider.get(), (MiniDetailsSoundLevelReduceFeature) this.miniDetailsSoundLevelReduceFeatureProvider.get());
    }

    /**
     * Returns a new wrapper on every call; nothing is cached, unlike a factory that has no
     * dependencies and can share one instance.
     */
    public static MiniDetailVideoPlayerSelectorFactory_Factory create(Provider<DirectiveNotificationManager> directiveNotificationManagerProvider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<MiniDetailVideoSelectionHelper> miniDetailVideoSelectionHelperProvider, Provider<PreviewVideosFetchController> previewVideosFetchControllerProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<Function> getRequestFactoryProvider, Provider<ExecutorService> executorServiceProvider, Provider<TrackAds> adManagerAdsTrackerProvider, Provider<AdsTrackerEventFactory> eventFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ParentalControlsManager> parentalControlsManagerProvider, Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<EventBus> eventBusProvider, Provider<MiniDetailsSoundLevelReduceFeature> miniDetailsSoundLevelReduceFeatureProvider) {
        // Passes the Providers straight to the constructor in the same order, so the argument
        // lists of create and the constructor must stay in step.
        return new MiniDetailVideoPlayerSelectorFactory_Factory(directiveNotificationManagerProvider, videoPreviewEnabledObserverProvider, miniDetailVideoSelectionHelperProvider, previewVideosFetchControllerProvider, userAccountManagerProvider, getRequestFactoryProvider, executorServiceProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider, parentalControlsManagerProvider, videoRatingRestrictionHelperProvider, coroutineContextProvider, serviceControllerV2Provider, eventBusProvider, miniDetailsSoundLevelReduceFeatureProvider);
    }

    /**
     * Builds the target directly from values that are already resolved, bypassing the Providers,
     * for callers that hold the dependencies themselves.
     */
    public static MiniDetailVideoPlayerSelectorFactory newInstance(DirectiveNotificationManager directiveNotificationManager, VideoPreviewEnabledObserver videoPreviewEnabledObserver, MiniDetailVideoSelectionHelper videoSelectionHelper, PreviewVideosFetchController previewVideosFetchController, UserAccountManager userAccountManager, Function getRequestFactory, ExecutorService executorService, TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings, ParentalControlsManager parentalControlsManager, VideoRatingRestrictionHelper videoRatingRestrictionHelper, CoroutineContextProvider dispatcherProvider, ServiceControllerV2 serviceControllerV2, EventBus eventBus, MiniDetailsSoundLevelReduceFeature miniDetailsSoundLevelReduceFeature) {
        // Argument order must match the @Inject constructor exactly.
        return new MiniDetailVideoPlayerSelectorFactory(directiveNotificationManager, videoPreviewEnabledObserver, videoSelectionHelper, previewVideosFetchController, userAccountManager, getRequestFactory, executorService, adManagerAdsTracker, adsTrackerEventFactory, remoteSettings, parentalControlsManager, videoRatingRestrictionHelper, dispatcherProvider, serviceControllerV2, eventBus, miniDetailsSoundLevelReduceFeature);
    }
}
