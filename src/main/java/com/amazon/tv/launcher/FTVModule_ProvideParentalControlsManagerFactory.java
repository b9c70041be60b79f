/*
 * Supplies a ParentalControlsManager that the module builds from a Context, which get() resolves
 * anew on every call. The static helper passes the module's result through
 * Preconditions.checkNotNull, so a null manager is reported as a NullPointerException with a fixed
 * message instead of reaching the injection site.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideParentalControlsManagerFactory implements Factory<ParentalControlsManager> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideParentalControlsManagerFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideParentalControlsManagerFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideParentalControlsManagerFactory(module, contextProvider);
    }

    public static ParentalControlsManager provideParentalControlsManager(FTVModule module, Context context) {
        return (ParentalControlsManager) Preconditions.checkNotNull(module.provideParentalControlsManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public ParentalControlsManager get() {
        // Any caching comes from how the graph wraps this factory; the factory stores only the
        // module and the Context provider.
        return provideParentalControlsManager(this.module, this.contextProvider.get());
    }
}
