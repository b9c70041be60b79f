/*
 * Returns the SleepStateObservable that provideSleepStateObservable on the stored FTVModuleBase
 * gives, and needs no providers.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideSleepStateObservableFactory implements Factory<SleepStateObservable> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideSleepStateObservableFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public SleepStateObservable get() {
    // No caching here; each get() asks the module again, so sharing one observable depends on the
    // module method.
    return provideSleepStateObservable(module);
  }

  public static FTVModuleBase_ProvideSleepStateObservableFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideSleepStateObservableFactory(module);
  }

  public static SleepStateObservable provideSleepStateObservable(FTVModuleBase instance) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSleepStateObservable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
