/*
 * Builds a UserTipsManager from an application Context and BuellerSettings, both pulled from
 * providers only when get() runs. The module method here is static, so unlike most sibling
 * factories no FTVModule instance is stored.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.ui.UserTipsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideUserTipsManagerFactory implements Factory<UserTipsManager> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<BuellerSettings> settingsProvider;

    public FTVModule_ProvideUserTipsManagerFactory(Provider<Context> applicationContextProvider, Provider<BuellerSettings> settingsProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static FTVModule_ProvideUserTipsManagerFactory create(Provider<Context> applicationContextProvider, Provider<BuellerSettings> settingsProvider) {
        return new FTVModule_ProvideUserTipsManagerFactory(applicationContextProvider, settingsProvider);
    }

    public static UserTipsManager provideUserTipsManager(Context applicationContext, BuellerSettings settings) {
        return (UserTipsManager) Preconditions.checkNotNull(FTVModule.provideUserTipsManager(applicationContext, settings), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call asks both providers for a value, the context first and then the settings, because
     * Java evaluates arguments left to right. The pair is then passed to the static helper, which
     * rejects a null result with a NullPointerException.
     */
    public UserTipsManager get() {
        return provideUserTipsManager((Context) this.applicationContextProvider.get(), (BuellerSettings) this.settingsProvider.get());
    }
}
