/*
 * Supplies an MbProviderLogoUrlDataSelectorFactory taken from the FTVModule passed to the
 * constructor. create(), get() and the static method form one path that ends in the module call
 * and a null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideMbProviderLogoUrlDataSelectorFactoryFactory implements Factory<MbProviderLogoUrlDataSelectorFactory> {
  /**
   * Set once in the constructor and never replaced, so every get() reaches the same module object.
   */
  private final FTVModule module;

  public FTVModule_ProvideMbProviderLogoUrlDataSelectorFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public MbProviderLogoUrlDataSelectorFactory get() {
    return provideMbProviderLogoUrlDataSelectorFactory(module);
  }

  public static FTVModule_ProvideMbProviderLogoUrlDataSelectorFactoryFactory create(
      FTVModule module) {
    return new FTVModule_ProvideMbProviderLogoUrlDataSelectorFactoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module yields null. Nothing is
   * cached, so each call asks the module again.
   */
  public static MbProviderLogoUrlDataSelectorFactory provideMbProviderLogoUrlDataSelectorFactory(
      FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideMbProviderLogoUrlDataSelectorFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
