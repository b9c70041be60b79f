/*
 * Supplies a ContinueWatchingItemDatabase by passing the provider's Context to
 * FTVModuleBase.provideContinueWatchingItemDatabase. Nothing is cached here, so whether callers
 * share one database object is decided outside get.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory implements Factory<ContinueWatchingItemDatabase> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory create(
      FTVModuleBase module, Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideContinueWatchingItemDatabaseFactory(module, contextProvider);
  }

  public static ContinueWatchingItemDatabase provideContinueWatchingItemDatabase(
      FTVModuleBase instance, Context context) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideContinueWatchingItemDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContinueWatchingItemDatabase get() {
    // Resolves the Context at request time and calls the module once per get.
    return provideContinueWatchingItemDatabase(module, contextProvider.get());
  }
}
