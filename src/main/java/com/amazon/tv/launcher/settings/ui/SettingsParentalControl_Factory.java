/*
 * Supplies SettingsParentalControl objects to Dagger by wrapping a ParentalControlsManager
 * provider. Each get call resolves the manager and builds a new SettingsParentalControl around it.
 * The class caches nothing itself.
 */
package com.amazon.tv.launcher.settings.ui;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsParentalControl_Factory implements Factory<SettingsParentalControl> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  public SettingsParentalControl_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
  }

  @Override
  public SettingsParentalControl get() {
    // The manager is fetched here, at get time, not when the factory is built. Any scoping of the
    // manager therefore decides whether instances share it.
    return newInstance(parentalControlsManagerProvider.get());
  }

  public static SettingsParentalControl_Factory create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    return new SettingsParentalControl_Factory(parentalControlsManagerProvider);
  }

  public static SettingsParentalControl newInstance(
      ParentalControlsManager parentalControlsManager) {
    return new SettingsParentalControl(parentalControlsManager);
  }
}
