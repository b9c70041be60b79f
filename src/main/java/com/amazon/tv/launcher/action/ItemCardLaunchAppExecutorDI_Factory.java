/*
 * Builds ItemCardLaunchAppExecutorDI instances for dependency injection from four providers, one
 * per constructor argument. create wraps the given providers in a new factory. Each get call asks
 * every provider for a value at that moment, in constructor order, and passes the values to
 * newInstance. So every get returns a new executor holding whatever the providers return at that
 * time.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemCardLaunchAppExecutorDI_Factory implements Factory<ItemCardLaunchAppExecutorDI> {
  /**
   * Providers are stored instead of resolved values, so each dependency is looked up only when get
   * runs.
   */
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  private final Provider<ComradePokeManager> comradePokeManagerProvider;

  public ItemCardLaunchAppExecutorDI_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
    this.comradePokeManagerProvider = comradePokeManagerProvider;
  }

  @Override
  public ItemCardLaunchAppExecutorDI get() {
    return newInstance(parentalControlsManagerProvider.get(), alexaClientProvider.get(), appTransitionManagerProvider.get(), comradePokeManagerProvider.get());
  }

  public static ItemCardLaunchAppExecutorDI_Factory create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider,
      Provider<ComradePokeManager> comradePokeManagerProvider) {
    return new ItemCardLaunchAppExecutorDI_Factory(parentalControlsManagerProvider, alexaClientProvider, appTransitionManagerProvider, comradePokeManagerProvider);
  }

  /**
   * Constructs the executor directly from dependencies that are already resolved, without any
   * provider.
   */
  public static ItemCardLaunchAppExecutorDI newInstance(
      ParentalControlsManager parentalControlsManager,
      AlexaClient alexaClient,
      AppTransitionManager appTransitionManager,
      ComradePokeManager comradePokeManager) {
    return new ItemCardLaunchAppExecutorDI(parentalControlsManager, alexaClient, appTransitionManager, comradePokeManager);
  }
}
