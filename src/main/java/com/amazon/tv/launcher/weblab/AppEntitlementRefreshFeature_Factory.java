/*
 * Dagger factory for AppEntitlementRefreshFeature. On each get it reads a settings object and a
 * task factory from its two providers and builds a new feature from them.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppEntitlementRefreshFeature_Factory implements Factory {
    private final Provider buellerSettingsProvider;
    private final Provider treatmentTaskFactoryProvider;

    /**
     * Settings come first and the task factory second here, the reverse of the other weblab
     * factories.
     */
    public AppEntitlementRefreshFeature_Factory(Provider buellerSettingsProvider, Provider treatmentTaskFactoryProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    }

    public static AppEntitlementRefreshFeature_Factory create(Provider buellerSettingsProvider, Provider treatmentTaskFactoryProvider) {
        return new AppEntitlementRefreshFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
    }

    public static AppEntitlementRefreshFeature newInstance(BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory) {
        return new AppEntitlementRefreshFeature(buellerSettings, asyncWeblabTreatmentTaskFactory);
    }

    public AppEntitlementRefreshFeature get() {
        // The casts run only here, so a mismatched provider fails on the first get.
        return newInstance((BuellerSettings) this.buellerSettingsProvider.get(), (AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get());
    }
}
