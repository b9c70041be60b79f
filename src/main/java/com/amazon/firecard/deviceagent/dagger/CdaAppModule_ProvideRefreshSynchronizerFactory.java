/*
 * Supplies a CardAgentSynchronizer to Dagger by calling CdaAppModule.provideRefreshSynchronizer
 * with a Context, a ProducerDatabaseOpener, a PackageSyncService and a ProducerRefreshService.
 * Each get queries all four providers and calls the module method again. The result is the type
 * that ProvideCardDatabaseHelperFactory in this document takes as its second input. Resolving this
 * synchronizer therefore reaches through the sync and refresh service providers to whatever they
 * in turn require.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.service.PackageSyncService;
import com.amazon.firecard.deviceagent.service.ProducerRefreshService;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideRefreshSynchronizerFactory
    implements Factory<CardAgentSynchronizer> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProducerDatabaseOpener> producerDbOpenerProvider;

  private final Provider<PackageSyncService> syncServiceProvider;

  private final Provider<ProducerRefreshService> refreshServiceProvider;

  public CdaAppModule_ProvideRefreshSynchronizerFactory(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<PackageSyncService> syncServiceProvider,
      Provider<ProducerRefreshService> refreshServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.producerDbOpenerProvider = producerDbOpenerProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.refreshServiceProvider = refreshServiceProvider;
  }

  @Override
  public CardAgentSynchronizer get() {
    // Arguments are evaluated left to right, so the order is Context, opener, sync service,
    // refresh service. A failure in any provider stops the later ones, and a null module result
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRefreshSynchronizer(
            contextProvider.get(),
            producerDbOpenerProvider.get(),
            syncServiceProvider.get(),
            refreshServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor; each call returns a separate factory holding the four
   * given providers.
   */
  public static Factory<CardAgentSynchronizer> create(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<PackageSyncService> syncServiceProvider,
      Provider<ProducerRefreshService> refreshServiceProvider) {
    return new CdaAppModule_ProvideRefreshSynchronizerFactory(
        module, contextProvider, producerDbOpenerProvider, syncServiceProvider, refreshServiceProvider);
  }
}
