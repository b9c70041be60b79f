/*
 * Builds a ContinueWatchingDatabaseCleanupTask from FTVModuleBase, giving it the
 * ContinueWatchingItemDatabase resolved right away but RemoteSettings and IMetricsReporter only as
 * Lazy handles. get wraps those two providers with DoubleCheck.lazy, so they are first resolved
 * when the task calls get on a handle, not when the task is created. The module call and null
 * check then work as in the other factories.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory implements Factory<ContinueWatchingDatabaseCleanupTask> {
  private final FTVModuleBase module;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider;

  public FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory(FTVModuleBase module,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider) {
    this.module = module;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.continueWatchingItemDatabaseProvider = continueWatchingItemDatabaseProvider;
  }

  public static FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory create(
      FTVModuleBase module, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider) {
    return new FTVModuleBase_ProvideContinueWatchingDatabaseCleanupTaskFactory(module, remoteSettingsProvider, metricsReporterProvider, continueWatchingItemDatabaseProvider);
  }

  /**
   * Takes Lazy wrappers rather than values for settings and metrics, so a caller bypassing get
   * must supply its own Lazy instances.
   */
  public static ContinueWatchingDatabaseCleanupTask provideContinueWatchingDatabaseCleanupTask(
      FTVModuleBase instance, Lazy<RemoteSettings> remoteSettings,
      Lazy<IMetricsReporter> metricsReporter,
      ContinueWatchingItemDatabase continueWatchingItemDatabase) {
    // Throws NullPointerException with this message if the module returns no task.
    return Preconditions.checkNotNull(instance.provideContinueWatchingDatabaseCleanupTask(remoteSettings, metricsReporter, continueWatchingItemDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContinueWatchingDatabaseCleanupTask get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get and returns that
    // same value afterwards, locking so that concurrent first calls still resolve once. New
    // wrappers are made per get call. For example, two tasks built here that each read settings
    // twice make two remoteSettingsProvider calls, not four and not one.
    return provideContinueWatchingDatabaseCleanupTask(module, DoubleCheck.lazy(remoteSettingsProvider), DoubleCheck.lazy(metricsReporterProvider), continueWatchingItemDatabaseProvider.get());
  }
}
