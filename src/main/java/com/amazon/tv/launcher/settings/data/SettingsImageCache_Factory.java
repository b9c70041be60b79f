/*
 * Builds SettingsImageCache objects for Dagger from two providers, a CoroutineContextProvider and
 * a SettingsImageDirectory. The class keeps no instance of its own, so each get call constructs a
 * fresh cache.
 */
package com.amazon.tv.launcher.settings.data;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsImageCache_Factory implements Factory<SettingsImageCache> {
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<SettingsImageDirectory> settingsImageDirectoryProvider;

  public SettingsImageCache_Factory(Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<SettingsImageDirectory> settingsImageDirectoryProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.settingsImageDirectoryProvider = settingsImageDirectoryProvider;
  }

  @Override
  public SettingsImageCache get() {
    // Both providers are asked on every call, first the coroutine context and then the directory,
    // and their results go straight into a new cache.
    return newInstance(coroutineContextProvider.get(), settingsImageDirectoryProvider.get());
  }

  public static SettingsImageCache_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<SettingsImageDirectory> settingsImageDirectoryProvider) {
    return new SettingsImageCache_Factory(coroutineContextProvider, settingsImageDirectoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a cache without any providers.
   * Arguments must keep this order.
   */
  public static SettingsImageCache newInstance(CoroutineContextProvider coroutineContextProvider,
      SettingsImageDirectory settingsImageDirectory) {
    return new SettingsImageCache(coroutineContextProvider, settingsImageDirectory);
  }
}
