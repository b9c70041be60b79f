/*
 * Hands out the Function built by the module's provideDebouncerFactory, through the instance get()
 * or the static proxy. Both paths ask the module again on each call and reject a null result with
 * a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideDebouncerFactoryFactory implements Factory<Function> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideDebouncerFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Function get() {
    // Nothing is cached here, so the same Function is reused only if the module or the binding's
    // scope does so.
    return Preconditions.checkNotNull(
        module.provideDebouncerFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideDebouncerFactoryFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideDebouncerFactoryFactory(module);
  }

  /** Proxies {@link FTVModuleBase#provideDebouncerFactory()}. */
  public static Function provideDebouncerFactory(FTVModuleBase instance) {
    return Preconditions.checkNotNull(
        instance.provideDebouncerFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
