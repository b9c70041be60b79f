/*
 * Returns the IStorageInfoProvider built by the static FTVModule.provideStorageInfoProvider from
 * an application Context.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.caching.IStorageInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unlike the other module factories, it holds no FTVModule instance because the provide method it
 * calls is static, so create needs only the Context Provider.
 */
public final class FTVModule_ProvideStorageInfoProviderFactory implements Factory<IStorageInfoProvider> {
    private final Provider<Context> applicationContextProvider;

    public FTVModule_ProvideStorageInfoProviderFactory(Provider<Context> applicationContextProvider) {
        this.applicationContextProvider = applicationContextProvider;
    }

    public IStorageInfoProvider get() {
        // The Context is fetched on every call, and the static helper rejects a null result from
        // the module.
        return provideStorageInfoProvider((Context) this.applicationContextProvider.get());
    }

    public static FTVModule_ProvideStorageInfoProviderFactory create(Provider<Context> applicationContextProvider) {
        return new FTVModule_ProvideStorageInfoProviderFactory(applicationContextProvider);
    }

    public static IStorageInfoProvider provideStorageInfoProvider(Context applicationContext) {
        return (IStorageInfoProvider) Preconditions.checkNotNull(FTVModule.provideStorageInfoProvider(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }
}
