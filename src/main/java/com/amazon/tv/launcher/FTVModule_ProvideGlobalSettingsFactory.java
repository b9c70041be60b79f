/*
 * Hands GlobalSettings to Dagger by passing a resolved Context to FTVModule.provideGlobalSettings
 * on the held module instance; the Context is fetched on each get() and a null result is rejected.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.GlobalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideGlobalSettingsFactory implements Factory<GlobalSettings> {
    private final FTVModule module;
    private final Provider<Context> contextProvider;

    public FTVModule_ProvideGlobalSettingsFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GlobalSettings get() {
        return provideGlobalSettings(this.module, (Context) this.contextProvider.get());
    }

    public static FTVModule_ProvideGlobalSettingsFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideGlobalSettingsFactory(module, contextProvider);
    }

    /**
     * If the module returns null, checkNotNull throws a NullPointerException with the quoted
     * message.
     */
    public static GlobalSettings provideGlobalSettings(FTVModule instance, Context context) {
        return (GlobalSettings) Preconditions.checkNotNull(instance.provideGlobalSettings(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
