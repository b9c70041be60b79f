/*
 * Supplies an AdultContentManager from the held FTVModuleBase. Every get() calls the module's
 * provideAdultContentManager anew and fails with NullPointerException if it returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AdultContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideAdultContentManagerFactory implements Factory<AdultContentManager> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideAdultContentManagerFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideAdultContentManagerFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideAdultContentManagerFactory(module);
  }

  /**
   * Takes the module as a parameter so callers can reach the provider method without creating this
   * factory.
   */
  public static AdultContentManager provideAdultContentManager(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideAdultContentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdultContentManager get() {
    return provideAdultContentManager(module);
  }
}
