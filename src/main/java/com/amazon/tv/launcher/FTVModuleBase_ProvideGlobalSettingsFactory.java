/*
 * Supplies GlobalSettings by passing a Context from the injected provider to the module's
 * provideGlobalSettings, via get() or the static proxy. A null result becomes a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.GlobalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideGlobalSettingsFactory implements Factory<GlobalSettings> {
  private final FTVModuleBase module;
  /**
   * Resolved only inside get(), once per call, so building the factory does not need a Context
   * yet.
   */
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideGlobalSettingsFactory(FTVModuleBase module,
                                                    Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GlobalSettings get() {
    // The module is called again on every get(); whether the same GlobalSettings comes back is up
    // to the module or the binding's scope.
    return Preconditions.checkNotNull(
        module.provideGlobalSettings(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideGlobalSettingsFactory create(FTVModuleBase module,
                                                                  Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideGlobalSettingsFactory(module, contextProvider);
  }

  /** Proxies {@link FTVModuleBase#provideGlobalSettings(Context)}. */
  public static GlobalSettings provideGlobalSettings(FTVModuleBase instance, Context context) {
    // For callers that already hold a Context: it applies the same null check without using a
    // provider.
    return Preconditions.checkNotNull(
        instance.provideGlobalSettings(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
