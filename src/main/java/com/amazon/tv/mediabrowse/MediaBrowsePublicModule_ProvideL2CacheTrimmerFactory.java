/*
 * Supplies an MbCacheTrimmer to the Dagger graph. On each get call it takes a
 * CoroutineContextProvider from the injected provider and passes it to the module's
 * provideL2CacheTrimmer. The static helper runs the same call for callers that already have a
 * context provider.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory implements Factory<MbCacheTrimmer> {
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final MediaBrowsePublicModule module;

    public MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory(MediaBrowsePublicModule module, Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.module = module;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory create(MediaBrowsePublicModule module, Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new MediaBrowsePublicModule_ProvideL2CacheTrimmerFactory(module, coroutineContextProvider);
    }

    /**
     * A null result from the module triggers a NullPointerException carrying the message shown
     * instead of being handed on.
     */
    public static MbCacheTrimmer provideL2CacheTrimmer(MediaBrowsePublicModule module, CoroutineContextProvider coroutineContextProvider) {
        return (MbCacheTrimmer) Preconditions.checkNotNull(module.provideL2CacheTrimmer(coroutineContextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MbCacheTrimmer get() {
        // No trimmer is cached here, so each call runs the module method again with a freshly
        // requested context provider.
        return provideL2CacheTrimmer(this.module, this.coroutineContextProvider.get());
    }
}
