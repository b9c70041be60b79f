/*
 * Provides an ISimClientDataExtractorSelector for Dagger by resolving a Context and passing it to
 * the module's provideISimClientDataExtractorSelector. The Context provider is consulted on each
 * get call rather than at construction, and the module's result is checked for null before it is
 * returned.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory implements Factory<ISimClientDataExtractorSelector> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISimClientDataExtractorSelector get() {
    // The Context is fetched immediately before the module call, so the module receives whatever
    // instance the provider returns at that moment.
    return provideISimClientDataExtractorSelector(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory create(
      FTVModuleBase module, Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideISimClientDataExtractorSelectorFactory(module, contextProvider);
  }

  public static ISimClientDataExtractorSelector provideISimClientDataExtractorSelector(
      FTVModuleBase instance, Context context) {
    return Preconditions.checkNotNull(instance.provideISimClientDataExtractorSelector(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
