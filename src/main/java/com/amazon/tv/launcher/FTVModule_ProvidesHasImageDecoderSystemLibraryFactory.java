/*
 * Supplies an AtomicBoolean that the stored FTVModule computes from the application Context, which
 * the provider resolves when get() runs. AtomicBoolean is mutable, so whoever receives it can
 * change the flag. Whether callers share one object depends on what the module returns, not on
 * this factory.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public final class FTVModule_ProvidesHasImageDecoderSystemLibraryFactory implements Factory<AtomicBoolean> {
    private final Provider<Context> applicationContextProvider;
    private final FTVModule module;

    public FTVModule_ProvidesHasImageDecoderSystemLibraryFactory(FTVModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    public static FTVModule_ProvidesHasImageDecoderSystemLibraryFactory create(FTVModule module, Provider<Context> applicationContextProvider) {
        return new FTVModule_ProvidesHasImageDecoderSystemLibraryFactory(module, applicationContextProvider);
    }

    /**
     * A null from the module throws NullPointerException; otherwise the module's object is
     * returned as it is.
     */
    public static AtomicBoolean providesHasImageDecoderSystemLibrary(FTVModule module, Context applicationContext) {
        return (AtomicBoolean) Preconditions.checkNotNull(module.providesHasImageDecoderSystemLibrary(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AtomicBoolean get() {
        return providesHasImageDecoderSystemLibrary(this.module, (Context) this.applicationContextProvider.get());
    }
}
