/*
 * Supplies an MwtwPresenterFactory from the held FTVModule's provideMwtwPresenterFactory, calling
 * it once per get() and throwing NullPointerException on a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.purchase.MwtwPresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideMwtwPresenterFactoryFactory implements Factory<MwtwPresenterFactory> {
  private final FTVModule module;

  public FTVModule_ProvideMwtwPresenterFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public MwtwPresenterFactory get() {
    return provideMwtwPresenterFactory(module);
  }

  public static FTVModule_ProvideMwtwPresenterFactoryFactory create(FTVModule module) {
    return new FTVModule_ProvideMwtwPresenterFactoryFactory(module);
  }

  /**
   * Static form that works with any FTVModule instance, so callers can skip creating this factory;
   * the result is not cached.
   */
  public static MwtwPresenterFactory provideMwtwPresenterFactory(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideMwtwPresenterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
