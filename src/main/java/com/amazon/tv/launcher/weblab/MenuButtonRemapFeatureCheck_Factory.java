/*
 * Dagger factory for MenuButtonRemapFeatureCheck. Each get() resolves a BurtonFeature and a
 * RemoteSettings and passes them to newInstance, so every call returns a new check object. create
 * wraps the two providers, and newInstance builds from values the caller already holds.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuButtonRemapFeatureCheck_Factory implements Factory<MenuButtonRemapFeatureCheck> {
  private final Provider<BurtonFeature> burtonFeatureProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public MenuButtonRemapFeatureCheck_Factory(Provider<BurtonFeature> burtonFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.burtonFeatureProvider = burtonFeatureProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public MenuButtonRemapFeatureCheck get() {
    // Both providers are called on each get(). The BurtonFeature passed in is whatever the
    // provider yields, whether new or shared.
    return newInstance(burtonFeatureProvider.get(), remoteSettingsProvider.get());
  }

  public static MenuButtonRemapFeatureCheck_Factory create(
      Provider<BurtonFeature> burtonFeatureProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new MenuButtonRemapFeatureCheck_Factory(burtonFeatureProvider, remoteSettingsProvider);
  }

  public static MenuButtonRemapFeatureCheck newInstance(BurtonFeature burtonFeature,
      RemoteSettings remoteSettings) {
    return new MenuButtonRemapFeatureCheck(burtonFeature, remoteSettings);
  }
}
