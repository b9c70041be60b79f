/*
 * Supplies a PackageSyncService to Dagger by calling CdaAppModule.providePackageSyncService with a
 * Context, a ProducerDatabaseOpener and a ProducersDao. All three are pulled from providers at
 * request time, so each get resolves them afresh and calls the module method again. The resulting
 * PackageSyncService is the type that ProvideRefreshSynchronizerFactory in this document takes as
 * an input.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.service.PackageSyncService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvidePackageSyncServiceFactory
    implements Factory<PackageSyncService> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProducerDatabaseOpener> producerDbOpenerProvider;

  private final Provider<ProducersDao> producersDaoProvider;

  public CdaAppModule_ProvidePackageSyncServiceFactory(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<ProducersDao> producersDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.producerDbOpenerProvider = producerDbOpenerProvider;
    this.producersDaoProvider = producersDaoProvider;
  }

  @Override
  public PackageSyncService get() {
    // The providers are queried left to right: Context, then opener, then DAO. A null return from
    // the module makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePackageSyncService(
            contextProvider.get(), producerDbOpenerProvider.get(), producersDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor and returns a separate factory holding the given
   * providers.
   */
  public static Factory<PackageSyncService> create(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducerDatabaseOpener> producerDbOpenerProvider,
      Provider<ProducersDao> producersDaoProvider) {
    return new CdaAppModule_ProvidePackageSyncServiceFactory(
        module, contextProvider, producerDbOpenerProvider, producersDaoProvider);
  }
}
