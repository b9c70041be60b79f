/*
 * Produces a VideoPreviewEnabledObserver by combining the stored FTVModule with a Context and an
 * FRVideoCacheManager. This factory asks the providers for those two only when get() runs, not
 * when it is constructed.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.FRVideoCacheManager;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideVideoPreviewEnabledObserverFactory implements Factory<VideoPreviewEnabledObserver> {
    private final Provider<Context> contextProvider;
    private final Provider<FRVideoCacheManager> frVideoCacheManagerProvider;
    private final FTVModule module;

    /**
     * The constructor takes the module first and the two providers after it; create() keeps the
     * same order, and the static helper takes the module, then the context, then the cache
     * manager.
     */
    public FTVModule_ProvideVideoPreviewEnabledObserverFactory(FTVModule module, Provider<Context> contextProvider, Provider<FRVideoCacheManager> frVideoCacheManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.frVideoCacheManagerProvider = frVideoCacheManagerProvider;
    }

    public static FTVModule_ProvideVideoPreviewEnabledObserverFactory create(FTVModule module, Provider<Context> contextProvider, Provider<FRVideoCacheManager> frVideoCacheManagerProvider) {
        return new FTVModule_ProvideVideoPreviewEnabledObserverFactory(module, contextProvider, frVideoCacheManagerProvider);
    }

    public static VideoPreviewEnabledObserver provideVideoPreviewEnabledObserver(FTVModule module, Context context, FRVideoCacheManager frVideoCacheManager) {
        return (VideoPreviewEnabledObserver) Preconditions.checkNotNull(module.provideVideoPreviewEnabledObserver(context, frVideoCacheManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Context is fetched before the cache manager because arguments are evaluated left to right.
     * Both go straight into the module method, and a null result throws NullPointerException.
     */
    public VideoPreviewEnabledObserver get() {
        return provideVideoPreviewEnabledObserver(this.module, (Context) this.contextProvider.get(), (FRVideoCacheManager) this.frVideoCacheManagerProvider.get());
    }
}
