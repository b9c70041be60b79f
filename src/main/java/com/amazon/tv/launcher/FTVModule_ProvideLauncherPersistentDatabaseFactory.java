/*
 * Builds the LauncherPersistentDatabase from a Context, RemoteSettings and a metrics reporter.
 * get() resolves the three providers, then hands the values with the held FTVModule to
 * provideLauncherPersistentDatabase, whose result must not be null. No result is cached here, so
 * each get() asks the module again.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.database.LauncherPersistentDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideLauncherPersistentDatabaseFactory implements Factory<LauncherPersistentDatabase> {
  private final FTVModule module;

  /**
   * Stored unresolved, like the two providers below; none is queried until get(), so building this
   * factory creates no dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModule_ProvideLauncherPersistentDatabaseFactory(FTVModule module,
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public LauncherPersistentDatabase get() {
    // Java evaluates the arguments left to right, so the Context comes before RemoteSettings and
    // the reporter. If any provider throws, the module method is never reached.
    return provideLauncherPersistentDatabase(module, contextProvider.get(), remoteSettingsProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModule_ProvideLauncherPersistentDatabaseFactory create(FTVModule module,
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModule_ProvideLauncherPersistentDatabaseFactory(module, contextProvider, remoteSettingsProvider, metricsReporterProvider);
  }

  /**
   * Entry point for callers that already hold resolved values; it throws NullPointerException with
   * a fixed message if the module returns null.
   */
  public static LauncherPersistentDatabase provideLauncherPersistentDatabase(FTVModule instance,
      Context context, RemoteSettings remoteSettings, IMetricsReporter metricsReporter) {
    return Preconditions.checkNotNull(instance.provideLauncherPersistentDatabase(context, remoteSettings, metricsReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
