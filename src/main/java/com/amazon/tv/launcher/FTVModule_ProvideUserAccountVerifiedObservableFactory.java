/*
 * Hands out the UserAccountVerifiedObservable nested in BuellerApplication by forwarding to the
 * stored FTVModule.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class FTVModule_ProvideUserAccountVerifiedObservableFactory implements Factory<BuellerApplication.UserAccountVerifiedObservable> {
  private final FTVModule module;

  public FTVModule_ProvideUserAccountVerifiedObservableFactory(FTVModule module) {
    this.module = module;
  }

  /**
   * Every call goes through the static helper, so the module method runs again each time and no
   * instance is cached here.
   */
  @Override
  public BuellerApplication.UserAccountVerifiedObservable get() {
    return provideUserAccountVerifiedObservable(module);
  }

  public static FTVModule_ProvideUserAccountVerifiedObservableFactory create(FTVModule module) {
    return new FTVModule_ProvideUserAccountVerifiedObservableFactory(module);
  }

  /**
   * Static entry that lets a caller who already holds a module skip building a factory; a null
   * from the module throws NullPointerException.
   */
  public static BuellerApplication.UserAccountVerifiedObservable provideUserAccountVerifiedObservable(
      FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserAccountVerifiedObservable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
