/*
 * Supplies a MiniDetailVideoSelectionHelper that the held FTVModule builds from a
 * ConnectivityManager, a LogWrapper and a metrics reporter. get() resolves the three providers,
 * passes the results to the module method and refuses a null helper. Nothing is cached, so each
 * get() resolves the inputs and calls the module again.
 */
package com.amazon.tv.launcher;

import android.net.ConnectivityManager;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideMiniDetailVideoSelectionHelperFactory implements Factory<MiniDetailVideoSelectionHelper> {
  private final FTVModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * The LogWrapper and the reporter arrive through separate providers. This factory does not link
   * them, and each is resolved on its own.
   */
  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  public FTVModule_ProvideMiniDetailVideoSelectionHelperFactory(FTVModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public MiniDetailVideoSelectionHelper get() {
    // Arguments are evaluated left to right, so the ConnectivityManager is obtained first. If any
    // provider throws, the later providers are not queried and the module is not called.
    return provideMiniDetailVideoSelectionHelper(module, connectivityManagerProvider.get(), logWrapperProvider.get(), metricsReporterProvider.get());
  }

  public static FTVModule_ProvideMiniDetailVideoSelectionHelperFactory create(FTVModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new FTVModule_ProvideMiniDetailVideoSelectionHelperFactory(module, connectivityManagerProvider, logWrapperProvider, metricsReporterProvider);
  }

  /**
   * Takes the three values already resolved, so callers can bypass the providers; a null from the
   * module raises NullPointerException with the message below.
   */
  public static MiniDetailVideoSelectionHelper provideMiniDetailVideoSelectionHelper(
      FTVModule instance, ConnectivityManager connectivityManager, LogWrapper logWrapper,
      IMetricsReporter metricsReporter) {
    return Preconditions.checkNotNull(instance.provideMiniDetailVideoSelectionHelper(connectivityManager, logWrapper, metricsReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
