/*
 * Supplies FeaturedRotatorViewModel objects to Dagger by holding nineteen Provider references and
 * reading them only when get() is called. The constructor or create stores the providers. get then
 * pulls one value from each and hands all nineteen to newInstance, which calls the view model
 * constructor. newInstance can also be called directly with objects that are already built. Every
 * get() call builds a new view model, and whether its dependencies are shared between calls
 * depends on how each provider is scoped.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel;

import android.view.Choreographer;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider;
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.launcher.util.BurtonSoundPool;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FRVideoCacheManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.BurtonFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FeaturedRotatorViewModel_Factory implements Factory<FeaturedRotatorViewModel> {
    /**
     * Fields are declared in alphabetical order, while the constructor, create, newInstance and
     * get all share a different order that starts with the focus feature manager and ends with the
     * Choreographer. Adding or removing a dependency means changing all four in the same position.
     * Because all nineteen provided types differ, an argument placed in the wrong slot fails to
     * compile instead of wiring the wrong object.
     */
    private final Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider;
    private final Provider<BurtonFeature> burtonFeatureProvider;
    private final Provider<BurtonSoundPool> burtonSoundPoolProvider;
    private final Provider<Choreographer> choreographerProvider;
    /**
     * This field, like frAnimationConfigProvider and frUiConstantsProvider, is a Provider of a
     * type whose own name ends in Provider. Calling coroutineContextProvider.get() yields a
     * CoroutineContextProvider, not a coroutine context.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    /**
     * The CoroutineScope and the Choreographer come through providers like every other dependency,
     * so the view model receives whatever objects those bindings yield.
     */
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<FeaturedRotatorDataRefresher> dataRefresherProvider;
    private final Provider<FRActionHandler> frActionHandlerProvider;
    private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    private final Provider<FRUiConstantsProvider> frUiConstantsProvider;
    private final Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider;
    private final Provider<FRVideoCacheManager> frVideoCacheManagerProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ResourceCachingSystem> resourceCachingSystemProvider;
    private final Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider;

    /**
     * Only stores the references. No provider is read here, so building the factory creates none
     * of the dependencies and cannot fail because one of them cannot be built. No argument is
     * null-checked, so a null provider surfaces as a NullPointerException on the first get().
     */
    public FeaturedRotatorViewModel_Factory(Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<FRUiConstantsProvider> frUiConstantsProvider, Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<FeaturedRotatorDataRefresher> dataRefresherProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ResourceCachingSystem> resourceCachingSystemProvider, Provider<FRVideoCacheManager> frVideoCacheManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<FRActionHandler> frActionHandlerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BurtonSoundPool> burtonSoundPoolProvider, Provider<BurtonFeature> burtonFeatureProvider, Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<Choreographer> choreographerProvider) {
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.videoPreviewEnabledObserverProvider = videoPreviewEnabledObserverProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.frAnimationConfigProvider = frAnimationConfigProvider;
        this.frUiConstantsProvider = frUiConstantsProvider;
        this.frMetricalyticsProvider = frMetricalyticsProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
        this.dataRefresherProvider = dataRefresherProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.resourceCachingSystemProvider = resourceCachingSystemProvider;
        this.frVideoCacheManagerProvider = frVideoCacheManagerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.frActionHandlerProvider = frActionHandlerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.burtonSoundPoolProvider = burtonSoundPoolProvider;
        this.burtonFeatureProvider = burtonFeatureProvider;
        this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.choreographerProvider = choreographerProvider;
    }

    /**
     * Static form of the constructor with the same parameter order. It returns a new factory on
     * every call and keeps no cache.
     */
    public static FeaturedRotatorViewModel_Factory create(Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<VideoPreviewEnabledObserver> videoPreviewEnabledObserverProvider, Provider<CoroutineContextProvider> coroutineContextProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<FRUiConstantsProvider> frUiConstantsProvider, Provider<FeaturedRotatorMetricalytics> frMetricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<FeaturedRotatorDataRefresher> dataRefresherProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ResourceCachingSystem> resourceCachingSystemProvider, Provider<FRVideoCacheManager> frVideoCacheManagerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<FRActionHandler> frActionHandlerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<BurtonSoundPool> burtonSoundPoolProvider, Provider<BurtonFeature> burtonFeatureProvider, Provider<AlexaHintViewInteractionChannel> alexaHintViewInteractionChannelProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<Choreographer> choreographerProvider) {
        return new FeaturedRotatorViewModel_Factory(frFocusFeatureManagerProvider, videoPreviewEnabledObserverProvider, coroutineContextProvider, frAnimationConfigProvider, frUiConstantsProvider, frMetricalyticsProvider, frameworkUtilsProvider, dataRefresherProvider, imageLoaderProvider, resourceCachingSystemProvider, frVideoCacheManagerProvider, metricsReporterProvider, frActionHandlerProvider, remoteSettingsProvider, burtonSoundPoolProvider, burtonFeatureProvider, alexaHintViewInteractionChannelProvider, coroutineScopeProvider, choreographerProvider);
    }

    /**
     * Skips the providers: it takes already built objects and passes them unchanged, in the same
     * order, to the FeaturedRotatorViewModel constructor, returning a new view model each time.
     * get depends on this method, so any change to the view model constructor's parameters must be
     * mirrored here and in get.
     */
    public static FeaturedRotatorViewModel newInstance(FRFocusFeatureManager frFocusFeatureManager, VideoPreviewEnabledObserver videoPreviewEnabledObserver, CoroutineContextProvider coroutineContextProvider, FRAnimationConfigProvider frAnimationConfigProvider, FRUiConstantsProvider frUiConstantsProvider, FeaturedRotatorMetricalytics frMetricalytics, FrameworkUtils frameworkUtils, FeaturedRotatorDataRefresher dataRefresher, ImageLoader imageLoader, ResourceCachingSystem resourceCachingSystem, FRVideoCacheManager frVideoCacheManager, IMetricsReporter metricsReporter, FRActionHandler frActionHandler, RemoteSettings remoteSettings, BurtonSoundPool burtonSoundPool, BurtonFeature burtonFeature, AlexaHintViewInteractionChannel alexaHintViewInteractionChannel, CoroutineScope coroutineScope, Choreographer choreographer) {
        return new FeaturedRotatorViewModel(frFocusFeatureManager, videoPreviewEnabledObserver, coroutineContextProvider, frAnimationConfigProvider, frUiConstantsProvider, frMetricalytics, frameworkUtils, dataRefresher, imageLoader, resourceCachingSystem, frVideoCacheManager, metricsReporter, frActionHandler, remoteSettings, burtonSoundPool, burtonFeature, alexaHintViewInteractionChannel, coroutineScope, choreographer);
    }

    @Override // javax.inject.Provider
    public FeaturedRotatorViewModel get() {
        // Java evaluates the arguments left to right, so each provider is read once, in
        // constructor order, from the focus feature manager through to the Choreographer. If any
        // get() throws, the providers after it are never read and no view model is created, and
        // values already taken from earlier providers are dropped.
        return newInstance(this.frFocusFeatureManagerProvider.get(), this.videoPreviewEnabledObserverProvider.get(), this.coroutineContextProvider.get(), this.frAnimationConfigProvider.get(), this.frUiConstantsProvider.get(), this.frMetricalyticsProvider.get(), this.frameworkUtilsProvider.get(), this.dataRefresherProvider.get(), this.imageLoaderProvider.get(), this.resourceCachingSystemProvider.get(), this.frVideoCacheManagerProvider.get(), this.metricsReporterProvider.get(), this.frActionHandlerProvider.get(), this.remoteSettingsProvider.get(), this.burtonSoundPoolProvider.get(), this.burtonFeatureProvider.get(), this.alexaHintViewInteractionChannelProvider.get(), this.coroutineScopeProvider.get(), this.choreographerProvider.get());
    }
}
