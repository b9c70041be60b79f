/*
 * Supplies a UserTipsManager built from the application context and BuellerSettings.
 * FTVModuleBase.provideUserTipsManager is called statically, so the factory keeps no module
 * instance. It holds only the two providers, and get queries them in order, context first.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.ui.UserTipsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideUserTipsManagerFactory implements Factory<UserTipsManager> {
    private final Provider<Context> applicationContextProvider;

    private final Provider<BuellerSettings> settingsProvider;

    /**
     * Both providers are raw and stored unchecked, so a wrongly typed one surfaces as a
     * ClassCastException at the casts in get.
     */
    public FTVModuleBase_ProvideUserTipsManagerFactory(Provider applicationContextProvider, Provider settingsProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static FTVModuleBase_ProvideUserTipsManagerFactory create(Provider applicationContextProvider, Provider settingsProvider) {
        return new FTVModuleBase_ProvideUserTipsManagerFactory(applicationContextProvider, settingsProvider);
    }

    /**
     * This static entry point needs no module or factory, only the two values. A null result
     * throws NullPointerException.
     */
    public static UserTipsManager provideUserTipsManager(Context context, BuellerSettings settings) {
        return (UserTipsManager)Preconditions.checkNotNull(FTVModuleBase.provideUserTipsManager(context, settings), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserTipsManager get() {
        return provideUserTipsManager((Context)this.applicationContextProvider.get(), (BuellerSettings)this.settingsProvider.get());
    }
}
