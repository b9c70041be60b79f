/*
 * Exposes the Context returned by the stored FTVModule's provideApplicationContext as a graph
 * binding. Several other factories here take a Provider<Context>, which this kind of binding can
 * back. A null context from the module raises NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final FTVModule module;

    public FTVModule_ProvideApplicationContextFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideApplicationContextFactory create(FTVModule module) {
        return new FTVModule_ProvideApplicationContextFactory(module);
    }

    public static Context provideApplicationContext(FTVModule instance) {
        return (Context) Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideApplicationContext(this.module);
    }
}
