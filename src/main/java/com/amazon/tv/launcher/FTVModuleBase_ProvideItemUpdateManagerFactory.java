/*
 * Exposes the module's ItemUpdateManager as a Dagger Factory. get, create and the static provide
 * method form a chain that ends in a single call to provideItemUpdateManager.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideItemUpdateManagerFactory implements Factory<ItemUpdateManager> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideItemUpdateManagerFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ItemUpdateManager get() {
    return provideItemUpdateManager(module);
  }

  public static FTVModuleBase_ProvideItemUpdateManagerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideItemUpdateManagerFactory(module);
  }

  public static ItemUpdateManager provideItemUpdateManager(FTVModuleBase instance) {
    // A null result is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideItemUpdateManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
