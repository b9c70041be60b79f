/*
 * Binds the FRVideoCacheManager type by passing a resolved FRVideoCacheManagerImpl to
 * FTVModule.provideFRVideoCacheManager. Consumers can therefore ask for the FRVideoCacheManager
 * type, while the concrete FRVideoCacheManagerImpl is built by its own provider.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.FRVideoCacheManager;
import com.amazon.tv.launcher.util.FRVideoCacheManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideFRVideoCacheManagerFactory implements Factory<FRVideoCacheManager> {
    private final Provider<FRVideoCacheManagerImpl> fRVideoCacheManagerImplProvider;
    private final FTVModule module;

    public FTVModule_ProvideFRVideoCacheManagerFactory(FTVModule module, Provider<FRVideoCacheManagerImpl> fRVideoCacheManagerImplProvider) {
        this.module = module;
        this.fRVideoCacheManagerImplProvider = fRVideoCacheManagerImplProvider;
    }

    public static FTVModule_ProvideFRVideoCacheManagerFactory create(FTVModule module, Provider<FRVideoCacheManagerImpl> fRVideoCacheManagerImplProvider) {
        return new FTVModule_ProvideFRVideoCacheManagerFactory(module, fRVideoCacheManagerImplProvider);
    }

    public static FRVideoCacheManager provideFRVideoCacheManager(FTVModule module, FRVideoCacheManagerImpl fRVideoCacheManagerImpl) {
        // The module's result is null-checked and returned as FRVideoCacheManager; a null gives
        // NullPointerException.
        return (FRVideoCacheManager) Preconditions.checkNotNull(module.provideFRVideoCacheManager(fRVideoCacheManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public FRVideoCacheManager get() {
        // The implementation is fetched from its provider on each call, so this factory adds no
        // sharing of its own.
        return provideFRVideoCacheManager(this.module, this.fRVideoCacheManagerImplProvider.get());
    }
}
