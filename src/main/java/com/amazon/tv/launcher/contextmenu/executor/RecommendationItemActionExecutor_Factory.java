/*
 * Builds RecommendationItemActionExecutor instances from four providers: parental controls,
 * network monitor, video rating restriction helper and sale controller. The providers stay
 * unresolved until get(), which reads each once in that order and passes the results to
 * newInstance to create a new executor. Callers holding the four resolved values can call
 * newInstance directly.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationItemActionExecutor_Factory implements Factory<RecommendationItemActionExecutor> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  private final Provider<SaleController> saleControllerProvider;

  /**
   * Only stores the four providers, so a provider that cannot supply its value fails later, at
   * get(), not here.
   */
  public RecommendationItemActionExecutor_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<SaleController> saleControllerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.saleControllerProvider = saleControllerProvider;
  }

  @Override
  public RecommendationItemActionExecutor get() {
    // Arguments are evaluated left to right, so the parental controls provider is called first and
    // the sale controller provider last. If one throws, the providers after it are not called.
    return newInstance(parentalControlsManagerProvider.get(), networkMonitorProvider.get(), videoRatingRestrictionHelperProvider.get(), saleControllerProvider.get());
  }

  public static RecommendationItemActionExecutor_Factory create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<SaleController> saleControllerProvider) {
    return new RecommendationItemActionExecutor_Factory(parentalControlsManagerProvider, networkMonitorProvider, videoRatingRestrictionHelperProvider, saleControllerProvider);
  }

  public static RecommendationItemActionExecutor newInstance(
      ParentalControlsManager parentalControlsManager, NetworkMonitor networkMonitor,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper, SaleController saleController) {
    // All four values are passed by position, so the parameter order here must match the
    // executor's constructor.
    return new RecommendationItemActionExecutor(parentalControlsManager, networkMonitor, videoRatingRestrictionHelper, saleController);
  }
}
