/*
 * Supplies an MbBackgroundImageDataSelectorFactory taken from the FTVModule passed to the
 * constructor. create(), get() and the static method form one path that ends in the module call
 * and a null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideMbBackgroundImageDataSelectorFactoryFactory implements Factory<MbBackgroundImageDataSelectorFactory> {
  /**
   * Set once in the constructor and never replaced, so every get() reaches the same module object.
   */
  private final FTVModule module;

  public FTVModule_ProvideMbBackgroundImageDataSelectorFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public MbBackgroundImageDataSelectorFactory get() {
    return provideMbBackgroundImageDataSelectorFactory(module);
  }

  public static FTVModule_ProvideMbBackgroundImageDataSelectorFactoryFactory create(
      FTVModule module) {
    return new FTVModule_ProvideMbBackgroundImageDataSelectorFactoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module yields null. Nothing is
   * cached, so each call asks the module again.
   */
  public static MbBackgroundImageDataSelectorFactory provideMbBackgroundImageDataSelectorFactory(
      FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideMbBackgroundImageDataSelectorFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
