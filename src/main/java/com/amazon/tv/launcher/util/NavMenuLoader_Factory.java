/*
 * Dagger factory for NavMenuLoader that holds providers for the context, serialization utils and
 * settings. Each get() pulls a fresh value from all three and builds a new loader through
 * newInstance.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.GlobalSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavMenuLoader_Factory implements Factory<NavMenuLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider;

  private final Provider<GlobalSettings> globalSettingsProvider;

  public NavMenuLoader_Factory(Provider<Context> contextProvider,
      Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider,
      Provider<GlobalSettings> globalSettingsProvider) {
    this.contextProvider = contextProvider;
    this.navMenuSerializationUtilsProvider = navMenuSerializationUtilsProvider;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public NavMenuLoader get() {
    // Nothing is cached: every call constructs a new NavMenuLoader, each with its own
    // SceneCreatorImpl.
    return newInstance(contextProvider.get(), navMenuSerializationUtilsProvider.get(), globalSettingsProvider.get());
  }

  public static NavMenuLoader_Factory create(Provider<Context> contextProvider,
      Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider,
      Provider<GlobalSettings> globalSettingsProvider) {
    return new NavMenuLoader_Factory(contextProvider, navMenuSerializationUtilsProvider, globalSettingsProvider);
  }

  /**
   * Builds a loader directly from dependencies that are already resolved, skipping the providers;
   * get() delegates here.
   */
  public static NavMenuLoader newInstance(Context context,
      NavMenuSerializationUtils navMenuSerializationUtils, GlobalSettings globalSettings) {
    return new NavMenuLoader(context, navMenuSerializationUtils, globalSettings);
  }
}
