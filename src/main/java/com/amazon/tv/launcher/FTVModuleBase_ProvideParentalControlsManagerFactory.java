/*
 * Supplies a ParentalControlsManager for Dagger's object graph by asking the FTVModuleBase
 * instance to build one from a Context. The injector calls create once to wire the module and the
 * Context provider, then calls get each time a manager is requested. The static
 * provideParentalControlsManager does the same work for callers that already hold both values.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideParentalControlsManagerFactory implements Factory<ParentalControlsManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideParentalControlsManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ParentalControlsManager get() {
    // The Context is fetched from its provider on every call, so each get reaches the module
    // method again rather than reusing an earlier result.
    return provideParentalControlsManager(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideParentalControlsManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideParentalControlsManagerFactory(module, contextProvider);
  }

  public static ParentalControlsManager provideParentalControlsManager(FTVModuleBase instance,
      Context context) {
    // If the module returns null, this throws a NullPointerException carrying this message instead
    // of letting null be injected.
    return Preconditions.checkNotNull(instance.provideParentalControlsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
