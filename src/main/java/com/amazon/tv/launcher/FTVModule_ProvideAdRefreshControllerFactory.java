/*
 * Supplies AdRefreshController values to Dagger: each get call takes a PlacementController from
 * its provider, passes it to the static FTVModule.provideAdRefreshController method, and rejects a
 * null result.
 */
package com.amazon.tv.launcher;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.tv.launcher.ads.AdRefreshController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAdRefreshControllerFactory implements Factory<AdRefreshController> {
  private final Provider<PlacementController> placementControllerProvider;

  private FTVModule_ProvideAdRefreshControllerFactory(
      Provider<PlacementController> placementControllerProvider) {
    this.placementControllerProvider = placementControllerProvider;
  }

  @Override
  public AdRefreshController get() {
    // The PlacementController is fetched again on every call; if the module method returns null,
    // checkNotNull throws a NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(FTVModule.provideAdRefreshController(placementControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<AdRefreshController> create(
      Provider<PlacementController> placementControllerProvider) {
    return new FTVModule_ProvideAdRefreshControllerFactory(placementControllerProvider);
  }
}
