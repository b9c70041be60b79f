/*
 * Builds FeaturedRotatorImpressionTracker instances for dependency injection from eight Providers,
 * one for each constructor argument, including the IMetricsReporter. The constructor and create
 * only store the Providers. Each get resolves all of them once, in constructor order, and calls
 * newInstance. The tracker constructor registers the new instance on the EventBus, so each get
 * adds another subscriber.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps only Providers and creates a new tracker on every request.
 */
public final class FeaturedRotatorImpressionTracker_Factory implements Factory<FeaturedRotatorImpressionTracker> {
  /**
   * Resolved lazily in get, so bindings are read only when a tracker is requested.
   */
  private final Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider;

  /**
   * Should hold the "ShortLivedParallel" executor binding, because the tracker constructor is
   * qualified with that name.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TrackAds> adManagerAdsTrackerProvider;

  private final Provider<AdsTrackerEventFactory> eventFactoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * This is the dependency that separates this factory from the two viewability tracker factories;
   * it feeds the RANKER_AD metric path.
   */
  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider;

  /**
   * Only stores the Providers; their order mirrors the tracker constructor, and get depends on
   * that order.
   */
  public FeaturedRotatorImpressionTracker_Factory(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    this.featuredRotatorUtilsProvider = featuredRotatorUtilsProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.adManagerAdsTrackerProvider = adManagerAdsTrackerProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.frAdImpressionDedupeFeatureProvider = frAdImpressionDedupeFeatureProvider;
  }

  /**
   * Static entry point that calls the constructor with the same eight Providers, unchanged and in
   * the same order.
   */
  public static FeaturedRotatorImpressionTracker_Factory create(
      Provider<FeaturedRotatorUtils> featuredRotatorUtilsProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TrackAds> adManagerAdsTrackerProvider,
      Provider<AdsTrackerEventFactory> eventFactoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<FRAdImpressionDedupeFeature> frAdImpressionDedupeFeatureProvider) {
    return new FeaturedRotatorImpressionTracker_Factory(featuredRotatorUtilsProvider, executorServiceProvider, eventBusProvider, adManagerAdsTrackerProvider, eventFactoryProvider, remoteSettingsProvider, metricsReporterProvider, frAdImpressionDedupeFeatureProvider);
  }

  /**
   * Builds a tracker from values that are already resolved; each argument maps by position, so
   * reordering the tracker constructor means changing this call too.
   */
  public static FeaturedRotatorImpressionTracker newInstance(
      FeaturedRotatorUtils featuredRotatorUtils, ExecutorService executorService, EventBus bus,
      TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory,
      RemoteSettings remoteSettings, IMetricsReporter metricsReporter,
      FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
    // Because the tracker constructor registers on the bus, calling this method subscribes a new
    // listener each time.
    return new FeaturedRotatorImpressionTracker(featuredRotatorUtils, executorService, bus, adManagerAdsTracker, adsTrackerEventFactory, remoteSettings, metricsReporter, frAdImpressionDedupeFeature);
  }

  /**
   * No instance is cached: two calls yield two trackers, each reporting the same bus events on its
   * own.
   */
  @Override
  public FeaturedRotatorImpressionTracker get() {
    // Each Provider is read once per call, left to right, matching the constructor parameters.
    return newInstance(featuredRotatorUtilsProvider.get(), executorServiceProvider.get(), eventBusProvider.get(), adManagerAdsTrackerProvider.get(), eventFactoryProvider.get(), remoteSettingsProvider.get(), metricsReporterProvider.get(), frAdImpressionDedupeFeatureProvider.get());
  }
}
