/*
 * Provides an ISimClientDataExtractorSelector by passing a resolved Context to
 * FTVModule.provideISimClientDataExtractorSelector on the held module instance. The Context is
 * obtained per get() and a null selector is rejected.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideISimClientDataExtractorSelectorFactory implements Factory<ISimClientDataExtractorSelector> {
    private final FTVModule module;
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideISimClientDataExtractorSelectorFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call resolves the Context and asks the module again; no selector is kept here.
     */
    @Override
    public ISimClientDataExtractorSelector get() {
        return provideISimClientDataExtractorSelector(this.module, (Context) this.contextProvider.get());
    }

    public static FTVModule_ProvideISimClientDataExtractorSelectorFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideISimClientDataExtractorSelectorFactory(module, contextProvider);
    }

    /**
     * Requires a non-null module instance; a null selector from the module becomes a
     * NullPointerException with the quoted message.
     */
    public static ISimClientDataExtractorSelector provideISimClientDataExtractorSelector(FTVModule instance, Context context) {
        return (ISimClientDataExtractorSelector) Preconditions.checkNotNull(instance.provideISimClientDataExtractorSelector(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
