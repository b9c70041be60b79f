/*
 * Supplies a BaseAmbientWrapper by passing a Context from the injected provider to
 * provideAmbientWrapper on an FTVModule instance, not an FTVModuleBase one like the neighbouring
 * factories. Each get resolves the Context and calls the module anew. A null result throws a
 * NullPointerException with the fixed message.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.featuredrotator.util.BaseAmbientWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAmbientWrapperFactory implements Factory<BaseAmbientWrapper> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvideAmbientWrapperFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseAmbientWrapper get() {
    // The Context is looked up here rather than in the constructor, so it is resolved only when a
    // wrapper is requested.
    return provideAmbientWrapper(module, contextProvider.get());
  }

  public static FTVModule_ProvideAmbientWrapperFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideAmbientWrapperFactory(module, contextProvider);
  }

  public static BaseAmbientWrapper provideAmbientWrapper(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAmbientWrapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
