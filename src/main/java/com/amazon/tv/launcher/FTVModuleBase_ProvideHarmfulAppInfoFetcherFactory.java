/*
 * Builds a HarmfulAppInfoFetcher for Dagger from five dependencies: the persistent launcher
 * database, remote settings, a metrics reporter, a coroutine context provider and an Android
 * Context. The constructor only stores the providers. Each get call resolves every provider at
 * that moment and passes the values to the module's provideHarmfulAppInfoFetcher, rejecting a null
 * result. The static create and provide methods let callers build the factory, or run the
 * provision, without going through an instance.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory implements Factory<HarmfulAppInfoFetcher> {
  private final FTVModuleBase module;

  /**
   * Held as a Provider so the database is looked up on each get call, not when the factory is
   * constructed.
   */
  private final Provider<LauncherPersistentDatabase> launcherPersistentDBProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<CoroutineContextProvider> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory(FTVModuleBase module,
      Provider<LauncherPersistentDatabase> launcherPersistentDBProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CoroutineContextProvider> dispatcherProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.launcherPersistentDBProvider = launcherPersistentDBProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HarmfulAppInfoFetcher get() {
    // Each provider's get is called in parameter order on every invocation. Whether the same
    // database or context instance comes back each time depends on how those providers behave, not
    // on this factory.
    return provideHarmfulAppInfoFetcher(module, launcherPersistentDBProvider.get(), remoteSettingsProvider.get(), metricsReporterProvider.get(), dispatcherProvider.get(), contextProvider.get());
  }

  public static FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory create(FTVModuleBase module,
      Provider<LauncherPersistentDatabase> launcherPersistentDBProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<CoroutineContextProvider> dispatcherProvider, Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideHarmfulAppInfoFetcherFactory(module, launcherPersistentDBProvider, remoteSettingsProvider, metricsReporterProvider, dispatcherProvider, contextProvider);
  }

  public static HarmfulAppInfoFetcher provideHarmfulAppInfoFetcher(FTVModuleBase instance,
      LauncherPersistentDatabase launcherPersistentDB, RemoteSettings remoteSettings,
      IMetricsReporter metricsReporter, CoroutineContextProvider dispatcherProvider, Context context) {
    // A null from the module method fails here with a NullPointerException carrying the message,
    // instead of reaching code that uses the fetcher.
    return Preconditions.checkNotNull(instance.provideHarmfulAppInfoFetcher(launcherPersistentDB, remoteSettings, metricsReporter, dispatcherProvider, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
