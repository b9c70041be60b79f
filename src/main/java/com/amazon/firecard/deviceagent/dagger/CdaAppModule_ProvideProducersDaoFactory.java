/*
 * Supplies a ProducersDao to Dagger by calling CdaAppModule.provideProducersDao, which takes no
 * inputs, on every get.
 */
package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.producer.ProducersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CdaAppModule_ProvideProducersDaoFactory implements Factory<ProducersDao> {
  private final CdaAppModule module;

  public CdaAppModule_ProvideProducersDaoFactory(CdaAppModule module) {
    this.module = module;
  }

  @Override
  public ProducersDao get() {
    // A null return from the module becomes a NullPointerException with this message, so callers
    // never see a null ProducersDao.
    return Preconditions.checkNotNull(
        module.provideProducersDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProducersDao> create(CdaAppModule module) {
    return new CdaAppModule_ProvideProducersDaoFactory(module);
  }
}
