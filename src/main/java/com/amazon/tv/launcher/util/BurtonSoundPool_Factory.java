/*
 * Dagger factory for BurtonSoundPool, whose three dependencies are the application, remote
 * settings and BurtonFeature. get asks each provider on every call and passes the values to
 * newInstance, which calls the constructor directly. create only wraps the providers in a new
 * factory.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BurtonSoundPool_Factory implements Factory<BurtonSoundPool> {
  private final Provider<BuellerApplication> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<BurtonFeature> burtonFeatureProvider;

  public BurtonSoundPool_Factory(Provider<BuellerApplication> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<BurtonFeature> burtonFeatureProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.burtonFeatureProvider = burtonFeatureProvider;
  }

  @Override
  public BurtonSoundPool get() {
    // Providers are asked in constructor-argument order. Nothing is cached here, so each call
    // builds a new BurtonSoundPool.
    return newInstance(contextProvider.get(), remoteSettingsProvider.get(), burtonFeatureProvider.get());
  }

  public static BurtonSoundPool_Factory create(Provider<BuellerApplication> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<BurtonFeature> burtonFeatureProvider) {
    return new BurtonSoundPool_Factory(contextProvider, remoteSettingsProvider, burtonFeatureProvider);
  }

  /**
   * Lets the pool be built without providers when the dependencies are already at hand.
   */
  public static BurtonSoundPool newInstance(BuellerApplication context,
      RemoteSettings remoteSettings, BurtonFeature burtonFeature) {
    return new BurtonSoundPool(context, remoteSettings, burtonFeature);
  }
}
