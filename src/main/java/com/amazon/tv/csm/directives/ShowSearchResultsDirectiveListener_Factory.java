/*
 * Dagger factory for the search-results listener that keeps one provider per constructor argument.
 * Each get() call asks every provider for a value and builds a new listener, so whether those
 * values are shared depends on how the providers are bound. The static create method builds the
 * factory, and newInstance calls the constructor directly without providers.
 */
package com.amazon.tv.csm.directives;

import android.content.Context;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ShowSearchResultsExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowSearchResultsDirectiveListener_Factory implements Factory<ShowSearchResultsDirectiveListener> {
  private final Provider<Context> contextProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<ShowSearchResultsExecutor> executorProvider;

  public ShowSearchResultsDirectiveListener_Factory(
      Provider<Context> contextProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<ShowSearchResultsExecutor> executorProvider) {
    this.contextProvider = contextProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ShowSearchResultsDirectiveListener get() {
    // Providers are queried in constructor parameter order: context, metrics reporter, Alexa
    // client, then executor.
    return newInstance(contextProvider.get(), metricsReporterProvider.get(), alexaClientProvider.get(), executorProvider.get());
  }

  public static ShowSearchResultsDirectiveListener_Factory create(
      Provider<Context> contextProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<ShowSearchResultsExecutor> executorProvider) {
    return new ShowSearchResultsDirectiveListener_Factory(contextProvider, metricsReporterProvider, alexaClientProvider, executorProvider);
  }

  /**
   * Bypasses the providers entirely; callers must supply every dependency themselves.
   */
  public static ShowSearchResultsDirectiveListener newInstance(Context context, IMetricsReporter metricsReporter, AlexaClient alexaClient, ShowSearchResultsExecutor executor) {
    return new ShowSearchResultsDirectiveListener(context, metricsReporter, alexaClient, executor);
  }
}
