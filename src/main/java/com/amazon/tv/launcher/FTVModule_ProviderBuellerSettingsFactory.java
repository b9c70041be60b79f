/*
 * Supplies BuellerSettings through a static FTVModule method, so the factory needs no module or
 * other state, and one shared factory instance serves every caller.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProviderBuellerSettingsFactory implements Factory<BuellerSettings> {

    /**
     * The holder class is initialised on first use of create(), which gives lazy, thread-safe
     * creation of the singleton through the JVM's class-initialisation rules.
     */
    private static final class InstanceHolder {
        private static final FTVModule_ProviderBuellerSettingsFactory INSTANCE = new FTVModule_ProviderBuellerSettingsFactory();
    }

    public static FTVModule_ProviderBuellerSettingsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BuellerSettings providerBuellerSettings() {
        return (BuellerSettings) Preconditions.checkNotNull(FTVModule.providerBuellerSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public BuellerSettings get() {
        return providerBuellerSettings();
    }
}
