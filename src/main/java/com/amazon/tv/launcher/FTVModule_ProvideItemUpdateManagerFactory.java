/*
 * Supplies an ItemUpdateManager by delegating to the FTVModule instance passed at construction.
 * get() and the static method share one path, and a null from the module is rejected with
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideItemUpdateManagerFactory implements Factory<ItemUpdateManager> {
  private final FTVModule module;

  public FTVModule_ProvideItemUpdateManagerFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public ItemUpdateManager get() {
    return provideItemUpdateManager(module);
  }

  public static FTVModule_ProvideItemUpdateManagerFactory create(FTVModule module) {
    return new FTVModule_ProvideItemUpdateManagerFactory(module);
  }

  /**
   * Usable without a factory object. This class keeps no copy of the result, so two calls return
   * whatever the module returns each time.
   */
  public static ItemUpdateManager provideItemUpdateManager(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideItemUpdateManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
