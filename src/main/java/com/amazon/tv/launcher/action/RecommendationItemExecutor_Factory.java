/*
 * Supplies RecommendationItemExecutor instances for Dagger by taking each of the three
 * dependencies from its Provider and calling the injected constructor. Each get call queries the
 * providers again and builds a new executor, so whether the dependencies are shared between
 * executors depends on how those providers are scoped. newInstance builds an executor from objects
 * that already exist, and it always leaves mIgnoreContentIntent false.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationItemExecutor_Factory implements Factory<RecommendationItemExecutor> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  public RecommendationItemExecutor_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
  }

  @Override
  public RecommendationItemExecutor get() {
    // Provider order matches the constructor's parameter order: parental controls manager, network
    // monitor, restriction helper.
    return newInstance(parentalControlsManagerProvider.get(), networkMonitorProvider.get(), videoRatingRestrictionHelperProvider.get());
  }

  /**
   * Only wraps the providers; none is queried until get runs.
   */
  public static RecommendationItemExecutor_Factory create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider) {
    return new RecommendationItemExecutor_Factory(parentalControlsManagerProvider, networkMonitorProvider, videoRatingRestrictionHelperProvider);
  }

  public static RecommendationItemExecutor newInstance(
      ParentalControlsManager parentalControlsManager, NetworkMonitor networkMonitor,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
    return new RecommendationItemExecutor(parentalControlsManager, networkMonitor, videoRatingRestrictionHelper);
  }
}
