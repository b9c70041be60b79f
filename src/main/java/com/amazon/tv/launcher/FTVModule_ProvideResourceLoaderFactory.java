/*
 * Supplies a ResourceLoader by passing a Context from its provider to
 * FTVModule.provideResourceLoader. get resolves the context on each call and delegates to the
 * static method, which rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.common.ResourceLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideResourceLoaderFactory implements Factory<ResourceLoader> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvideResourceLoaderFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceLoader get() {
    // Every get does a fresh context lookup and module call, and this class does not keep the
    // loader it returns.
    return provideResourceLoader(module, contextProvider.get());
  }

  public static FTVModule_ProvideResourceLoaderFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideResourceLoaderFactory(module, contextProvider);
  }

  public static ResourceLoader provideResourceLoader(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideResourceLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
