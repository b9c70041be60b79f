/*
 * Builds the LauncherPersistentDatabase for Dagger from a Context, remote settings and a metrics
 * reporter. get resolves these from their providers and passes them to the module's
 * provideLauncherPersistentDatabase. The providers are stored untouched at construction and
 * queried on each get, and a null database is rejected. Because nothing is cached here, each get
 * call reaches the module again, so a single shared database has to come from the module or from
 * the way this factory is used.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideLauncherPersistentDatabaseFactory implements Factory<LauncherPersistentDatabase> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModuleBase_ProvideLauncherPersistentDatabaseFactory(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public LauncherPersistentDatabase get() {
    return provideLauncherPersistentDatabase(module, contextProvider.get(), remoteSettingsProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModuleBase_ProvideLauncherPersistentDatabaseFactory create(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModuleBase_ProvideLauncherPersistentDatabaseFactory(module, contextProvider, remoteSettingsProvider, metricsReporterProvider);
  }

  public static LauncherPersistentDatabase provideLauncherPersistentDatabase(
      FTVModuleBase instance, Context context, RemoteSettings remoteSettings,
      IMetricsReporter metricsReporter) {
    // The null check turns a null database into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLauncherPersistentDatabase(context, remoteSettings, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
