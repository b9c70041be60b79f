/*
 * Supplies a ProducerDatabaseOpener to Dagger by calling
 * CdaAppModule.provideProducerDatabaseOpener with a Context and a ProducersDao. Both are resolved
 * from their providers on every get, and the module method is invoked each time. ProducersDao is
 * the type that ProvideProducersDaoFactory in this document supplies.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideProducerDatabaseOpenerFactory
    implements Factory<ProducerDatabaseOpener> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProducersDao> producersProvider;

  public CdaAppModule_ProvideProducerDatabaseOpenerFactory(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducersDao> producersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.producersProvider = producersProvider;
  }

  @Override
  public ProducerDatabaseOpener get() {
    // The Context provider is queried before the ProducersDao provider because Java evaluates
    // arguments left to right. checkNotNull then rejects a null opener with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProducerDatabaseOpener(contextProvider.get(), producersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor and returns a separate factory on each call.
   */
  public static Factory<ProducerDatabaseOpener> create(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<ProducersDao> producersProvider) {
    return new CdaAppModule_ProvideProducerDatabaseOpenerFactory(
        module, contextProvider, producersProvider);
  }
}
