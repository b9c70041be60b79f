/*
 * Supplies a VideoPreviewEnabledObserver built by FTVModuleBase.provideVideoPreviewEnabledObserver
 * from a Context. Each get fetches the context anew from contextProvider and passes it, together
 * with the held module, to the static helper.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory implements Factory<VideoPreviewEnabledObserver> {
    private final FTVModuleBase module;

    private final Provider<Context> contextProvider;

    public FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory(FTVModuleBase module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory create(FTVModuleBase module, Provider contextProvider) {
        return new FTVModuleBase_ProvideVideoPreviewEnabledObserverFactory(module, contextProvider);
    }

    /**
     * This static path serves callers that already have a context. A null observer from the module
     * throws NullPointerException with the message below, so dependants never receive null.
     */
    public static VideoPreviewEnabledObserver provideVideoPreviewEnabledObserver(FTVModuleBase module, Context context) {
        return (VideoPreviewEnabledObserver)Preconditions.checkNotNull(module.provideVideoPreviewEnabledObserver(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VideoPreviewEnabledObserver get() {
        return provideVideoPreviewEnabledObserver(this.module, (Context)this.contextProvider.get());
    }
}
