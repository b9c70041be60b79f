/*
 * Builds AccountChangedBroadcastReceiver instances for Dagger from six providers held in fields.
 * get() wraps the first five providers in DoubleCheck lazies, so those dependencies are not
 * resolved when the receiver is built; each is fetched on first use and then cached for that
 * receiver. The coroutine context provider is resolved at once. The static create and newInstance
 * methods let callers build the factory or the receiver directly without going through get().
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountChangedBroadcastReceiver_Factory implements Factory<AccountChangedBroadcastReceiver> {
  private final Provider alexaCapabilityReporterProvider;

  private final Provider userAccountManagerProvider;

  private final Provider userLocationManagerProvider;

  private final Provider deviceAttributeManagerProvider;

  private final Provider launcherLibrarySettingsProvider;

  /**
   * This is the only typed provider and the only one resolved eagerly in get(), because
   * newInstance takes a CoroutineContextProvider value rather than a Lazy.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public AccountChangedBroadcastReceiver_Factory(
      Provider alexaCapabilityReporterProvider,
      Provider userAccountManagerProvider,
      Provider userLocationManagerProvider,
      Provider deviceAttributeManagerProvider,
      Provider launcherLibrarySettingsProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.alexaCapabilityReporterProvider = alexaCapabilityReporterProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.userLocationManagerProvider = userLocationManagerProvider;
    this.deviceAttributeManagerProvider = deviceAttributeManagerProvider;
    this.launcherLibrarySettingsProvider = launcherLibrarySettingsProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static AccountChangedBroadcastReceiver_Factory create(
      Provider alexaCapabilityReporterProvider,
      Provider userAccountManagerProvider,
      Provider userLocationManagerProvider,
      Provider deviceAttributeManagerProvider,
      Provider launcherLibrarySettingsProvider,
      Provider coroutineContextProvider) {
    return new AccountChangedBroadcastReceiver_Factory(alexaCapabilityReporterProvider, userAccountManagerProvider, userLocationManagerProvider, deviceAttributeManagerProvider, launcherLibrarySettingsProvider, coroutineContextProvider);
  }

  public static AccountChangedBroadcastReceiver newInstance(
      Lazy alexaCapabilityReporter,
      Lazy userAccountManager,
      Lazy userLocationManager,
      Lazy deviceAttributeManager,
      Lazy launcherLibrarySettings,
      CoroutineContextProvider coroutineContextProvider) {
    return new AccountChangedBroadcastReceiver(alexaCapabilityReporter, userAccountManager, userLocationManager, deviceAttributeManager, launcherLibrarySettings, coroutineContextProvider);
  }

  /**
   * Each call returns a new receiver with fresh Lazy wrappers, so cached values belong to one
   * receiver. Whether two receivers end up with the same object depends only on the underlying
   * provider. The five Lazy arguments are untyped, so their order must match newInstance's
   * parameters; a swap would still compile.
   */
  @Override
  public AccountChangedBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(alexaCapabilityReporterProvider), DoubleCheck.lazy(userAccountManagerProvider), DoubleCheck.lazy(userLocationManagerProvider), DoubleCheck.lazy(deviceAttributeManagerProvider), DoubleCheck.lazy(launcherLibrarySettingsProvider), coroutineContextProvider.get());
  }
}
