/*
 * Obtains a PowerManager by passing a Context from the injected provider to
 * FTVModuleBase.providesPowerManager; the Context is looked up only when get runs, not at
 * construction.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesPowerManagerFactory implements Factory<PowerManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvidesPowerManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    return providesPowerManager(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvidesPowerManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvidesPowerManagerFactory(module, contextProvider);
  }

  public static PowerManager providesPowerManager(FTVModuleBase instance, Context context) {
    // Dagger's Preconditions.checkNotNull returns its argument when it is non-null and otherwise
    // throws a NullPointerException with this message. A module that returns null therefore fails
    // here rather than later where the PowerManager is used.
    return Preconditions.checkNotNull(instance.providesPowerManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
