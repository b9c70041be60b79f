/*
 * Supplies a ResourceLoader by asking the FTVModuleBase instance to build one from a Context. The
 * Context provider is stored at construction and resolved on each get. The static
 * provideResourceLoader performs the module call and the null check for both paths.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.common.ResourceLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideResourceLoaderFactory implements Factory<ResourceLoader> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideResourceLoaderFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceLoader get() {
    return provideResourceLoader(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideResourceLoaderFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideResourceLoaderFactory(module, contextProvider);
  }

  public static ResourceLoader provideResourceLoader(FTVModuleBase instance, Context context) {
    // A null loader from the module throws a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideResourceLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
