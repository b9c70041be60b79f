/*
 * Supplies an AtomicBoolean flag that the stored FTVModule derives from an application Context.
 * The Context comes from the provider only when get() runs, and the factory caches neither it nor
 * the result, so each call invokes the module again.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public final class FTVModule_ProvidesHasSicsSystemFeatureFactory implements Factory<AtomicBoolean> {
    private final Provider<Context> applicationContextProvider;
    private final FTVModule module;

    public FTVModule_ProvidesHasSicsSystemFeatureFactory(FTVModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    public static FTVModule_ProvidesHasSicsSystemFeatureFactory create(FTVModule module, Provider<Context> applicationContextProvider) {
        return new FTVModule_ProvidesHasSicsSystemFeatureFactory(module, applicationContextProvider);
    }

    /**
     * Static form that takes the module and the Context directly; a null return throws
     * NullPointerException with the fixed message.
     */
    public static AtomicBoolean providesHasSicsSystemFeature(FTVModule module, Context applicationContext) {
        return (AtomicBoolean) Preconditions.checkNotNull(module.providesHasSicsSystemFeature(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AtomicBoolean get() {
        return providesHasSicsSystemFeature(this.module, (Context) this.applicationContextProvider.get());
    }
}
