/*
 * Provides Android's PowerManager by handing a Context from the provider to the stored FTVModule
 * on each get().
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesPowerManagerFactory implements Factory<PowerManager> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvidesPowerManagerFactory(FTVModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    return providesPowerManager(module, contextProvider.get());
  }

  public static FTVModule_ProvidesPowerManagerFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvidesPowerManagerFactory(module, contextProvider);
  }

  /**
   * Static path that takes the module and the Context directly. The module's result is checked for
   * null, and if it is null a NullPointerException with the fixed message is thrown, so
   * PowerManager consumers always get an object.
   */
  public static PowerManager providesPowerManager(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesPowerManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
