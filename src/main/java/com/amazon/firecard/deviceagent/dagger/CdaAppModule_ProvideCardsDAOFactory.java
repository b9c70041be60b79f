/*
 * Supplies a CardsDao to Dagger by calling CdaAppModule.provideCardsDAO, which takes no inputs, on
 * every get.
 */
package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.data.CardsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CdaAppModule_ProvideCardsDAOFactory implements Factory<CardsDao> {
  private final CdaAppModule module;

  public CdaAppModule_ProvideCardsDAOFactory(CdaAppModule module) {
    this.module = module;
  }

  @Override
  public CardsDao get() {
    // A null return from the module becomes a NullPointerException with this message, so callers
    // never see a null CardsDao.
    return Preconditions.checkNotNull(
        module.provideCardsDAO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardsDao> create(CdaAppModule module) {
    return new CdaAppModule_ProvideCardsDAOFactory(module);
  }
}
