/*
 * Builds AlexaApplicationAgentDataReceiver instances from five Providers, in the form of a Dagger
 * Factory. get() asks each provider for its value at call time and passes the values to
 * newInstance, which calls the constructor, so every get() returns a new receiver. create() and
 * newInstance() are static entry points: one wires up the factory, the other builds an instance
 * directly from ready values.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AlexaApplicationAgentDataReceiver_Factory implements Factory<AlexaApplicationAgentDataReceiver> {
  /**
   * Providers are held rather than resolved, so each dependency is looked up only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationAgentClient> applicationAgentClientProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SearchCryptographyHelper> searchCryptographyHelperProvider;

  public AlexaApplicationAgentDataReceiver_Factory(Provider<Context> contextProvider,
      Provider<ApplicationAgentClient> applicationAgentClientProvider,
      Provider<IMetricsReporter> metricsReporterProvider, Provider<EventBus> eventBusProvider,
      Provider<SearchCryptographyHelper> searchCryptographyHelperProvider) {
    this.contextProvider = contextProvider;
    this.applicationAgentClientProvider = applicationAgentClientProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.eventBusProvider = eventBusProvider;
    this.searchCryptographyHelperProvider = searchCryptographyHelperProvider;
  }

  @Override
  public AlexaApplicationAgentDataReceiver get() {
    // Arguments go in constructor order: context, client, metrics reporter, event bus,
    // cryptography helper. The receiver's constructor replaces its static pending maps, so each
    // get() also discards pending acknowledgement state from earlier instances.
    return newInstance(contextProvider.get(), applicationAgentClientProvider.get(), metricsReporterProvider.get(), eventBusProvider.get(), searchCryptographyHelperProvider.get());
  }

  public static AlexaApplicationAgentDataReceiver_Factory create(
      Provider<Context> contextProvider,
      Provider<ApplicationAgentClient> applicationAgentClientProvider,
      Provider<IMetricsReporter> metricsReporterProvider, Provider<EventBus> eventBusProvider,
      Provider<SearchCryptographyHelper> searchCryptographyHelperProvider) {
    return new AlexaApplicationAgentDataReceiver_Factory(contextProvider, applicationAgentClientProvider, metricsReporterProvider, eventBusProvider, searchCryptographyHelperProvider);
  }

  public static AlexaApplicationAgentDataReceiver newInstance(Context context,
      ApplicationAgentClient applicationAgentClient, IMetricsReporter metricsReporter,
      EventBus eventBus, SearchCryptographyHelper searchCryptographyHelper) {
    return new AlexaApplicationAgentDataReceiver(context, applicationAgentClient, metricsReporter, eventBus, searchCryptographyHelper);
  }
}
