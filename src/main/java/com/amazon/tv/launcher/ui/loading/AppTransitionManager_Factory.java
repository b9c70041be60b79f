/*
 * Supplies AppTransitionManager instances to Dagger. create wraps the two providers, and each
 * get() pulls one value from each provider and hands them to newInstance, which calls the
 * constructor.
 */
package com.amazon.tv.launcher.ui.loading;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppTransitionManager_Factory implements Factory<AppTransitionManager> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  public AppTransitionManager_Factory(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
  }

  @Override
  public AppTransitionManager get() {
    // Both providers are asked again on every call, and the factory caches nothing, so every get()
    // builds a new manager. Whether the settings and parental-controls objects are shared depends
    // on how each provider is bound.
    return newInstance(remoteSettingsProvider.get(), parentalControlsManagerProvider.get());
  }

  public static AppTransitionManager_Factory create(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    return new AppTransitionManager_Factory(remoteSettingsProvider, parentalControlsManagerProvider);
  }

  /**
   * Builds a manager from ready values, bypassing the providers entirely.
   */
  public static AppTransitionManager newInstance(RemoteSettings remoteSettings,
      ParentalControlsManager parentalControlsManager) {
    return new AppTransitionManager(remoteSettings, parentalControlsManager);
  }
}
