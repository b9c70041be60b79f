/*
 * Supplies a ProducerRefreshService to Dagger by calling
 * CdaAppModule.provideProducerRefreshService with a ProducerDatabaseOpener, a ProducersDao, a
 * CardDeviceAgentBroadcaster and a MetricsManager. Unlike several factories in this document it
 * takes no Context provider, so the module method receives no Context directly. Each get resolves
 * all four providers and calls the module method again. A null return is rejected with a
 * NullPointerException.
 */
package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.service.ProducerRefreshService;
import com.amazon.firecard.utility.metrics.MetricsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideProducerRefreshServiceFactory
    implements Factory<ProducerRefreshService> {
  private final CdaAppModule module;

  private final Provider<ProducerDatabaseOpener> producerDbOpenerProvider;

  private final Provider<ProducersDao> producersDaoProvider;

  private final Provider<CardDeviceAgentBroadcaster> broadcasterProvider;

  /**
   * Resolved last in get; MetricsManager is the type that ProvideMetricsManagerFactory in this
   * document supplies.
   */
  private final Provider<MetricsManager> metricsManagerProvider;

  public CdaAppModule_ProvideProducerRefreshServiceFactory(
      CdaAppModule module,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<ProducersDao> producersDaoProvider,
      Provider<CardDeviceAgentBroadcaster> broadcasterProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.module = module;
    this.producerDbOpenerProvider = producerDbOpenerProvider;
    this.producersDaoProvider = producersDaoProvider;
    this.broadcasterProvider = broadcasterProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public ProducerRefreshService get() {
    // The providers are queried strictly in the order opener, DAO, broadcaster, metrics manager.
    // If one throws, the rest are skipped and the module method is never reached.
    return Preconditions.checkNotNull(
        module.provideProducerRefreshService(
            producerDbOpenerProvider.get(),
            producersDaoProvider.get(),
            broadcasterProvider.get(),
            metricsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor; each call builds a separate factory that keeps the
   * four given providers.
   */
  public static Factory<ProducerRefreshService> create(
      CdaAppModule module,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<ProducersDao> producersDaoProvider,
      Provider<CardDeviceAgentBroadcaster> broadcasterProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new CdaAppModule_ProvideProducerRefreshServiceFactory(
        module,
        producerDbOpenerProvider,
        producersDaoProvider,
        broadcasterProvider,
        metricsManagerProvider);
  }
}
