/*
 * Returns the Guava Ticker that provideTicker on the held FTVModuleBase gives, with no other
 * inputs and no caching in this factory.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Ticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideTickerFactory implements Factory<Ticker> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideTickerFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public Ticker get() {
    return provideTicker(module);
  }

  public static FTVModuleBase_ProvideTickerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideTickerFactory(module);
  }

  public static Ticker provideTicker(FTVModuleBase instance) {
    // A null Ticker from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTicker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
