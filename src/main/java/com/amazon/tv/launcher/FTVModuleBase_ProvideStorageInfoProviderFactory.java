/*
 * Supplies an IStorageInfoProvider to Dagger from the application Context alone, through the
 * static FTVModuleBase.provideStorageInfoProvider, so no module instance is stored.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.caching.IStorageInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideStorageInfoProviderFactory implements Factory<IStorageInfoProvider> {
  private final Provider<Context> applicationContextProvider;

  public FTVModuleBase_ProvideStorageInfoProviderFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public IStorageInfoProvider get() {
    // The context is fetched on each call and the static module method runs again; nothing is
    // cached here.
    return provideStorageInfoProvider(applicationContextProvider.get());
  }

  public static FTVModuleBase_ProvideStorageInfoProviderFactory create(
      Provider<Context> applicationContextProvider) {
    return new FTVModuleBase_ProvideStorageInfoProviderFactory(applicationContextProvider);
  }

  public static IStorageInfoProvider provideStorageInfoProvider(Context applicationContext) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(FTVModuleBase.provideStorageInfoProvider(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
