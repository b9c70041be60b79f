/*
 * Supplies the BuellerApplication instance from the held module on each get(), and a null result
 * throws NullPointerException.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideApplicationFactory implements Factory<BuellerApplication> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideApplicationFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideApplicationFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideApplicationFactory(module);
  }

  /**
   * Callable with just the module, without creating this factory.
   */
  public static BuellerApplication provideApplication(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuellerApplication get() {
    return provideApplication(module);
  }
}
