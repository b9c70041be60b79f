/*
 * Builds FRAutoplayFeatureManager instances for dependency injection from providers of
 * RemoteSettings, Context and BurtonFeature.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRAutoplayFeatureManager_Factory implements Factory<FRAutoplayFeatureManager> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BurtonFeature> burtonFeatureProvider;

  public FRAutoplayFeatureManager_Factory(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<Context> contextProvider, Provider<BurtonFeature> burtonFeatureProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.contextProvider = contextProvider;
    this.burtonFeatureProvider = burtonFeatureProvider;
  }

  @Override
  public FRAutoplayFeatureManager get() {
    // Every call constructs a new manager, and each construction reads the stored gating treatment
    // from secure settings.
    return newInstance(remoteSettingsProvider.get(), contextProvider.get(), burtonFeatureProvider.get());
  }

  public static FRAutoplayFeatureManager_Factory create(
      Provider<RemoteSettings> remoteSettingsProvider, Provider<Context> contextProvider,
      Provider<BurtonFeature> burtonFeatureProvider) {
    // Keeps the providers unresolved until get is called.
    return new FRAutoplayFeatureManager_Factory(remoteSettingsProvider, contextProvider, burtonFeatureProvider);
  }

  /**
   * Direct construction from resolved values; the constructor still reads secure settings.
   */
  public static FRAutoplayFeatureManager newInstance(RemoteSettings remoteSettings, Context context,
      BurtonFeature burtonFeature) {
    return new FRAutoplayFeatureManager(remoteSettings, context, burtonFeature);
  }
}
