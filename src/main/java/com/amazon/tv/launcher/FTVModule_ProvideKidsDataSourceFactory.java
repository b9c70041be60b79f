/*
 * Builds a KidsDataSource on demand: get() draws a Context and an AmazonProfileManager from their
 * providers and passes both to the instance method provideKidsDataSource on the held FTVModule.
 * The module and both providers are fixed at create time and reused on every call.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.ftv.profilepickersharedlib.datasources.KidsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideKidsDataSourceFactory implements Factory<KidsDataSource> {
    private final Provider<AmazonProfileManager> amazonProfileManagerProvider;
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    private FTVModule_ProvideKidsDataSourceFactory(FTVModule module, Provider<Context> contextProvider, Provider<AmazonProfileManager> amazonProfileManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.amazonProfileManagerProvider = amazonProfileManagerProvider;
    }

    @Override // javax.inject.Provider
    public final KidsDataSource get() {
        // The Context provider is asked before the profile manager provider, following Java's
        // left-to-right argument order; a null result from the module throws NullPointerException.
        return (KidsDataSource) Preconditions.checkNotNull(this.module.provideKidsDataSource(this.contextProvider.get(), this.amazonProfileManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KidsDataSource> create(FTVModule module, Provider<Context> contextProvider, Provider<AmazonProfileManager> amazonProfileManagerProvider) {
        return new FTVModule_ProvideKidsDataSourceFactory(module, contextProvider, amazonProfileManagerProvider);
    }
}
