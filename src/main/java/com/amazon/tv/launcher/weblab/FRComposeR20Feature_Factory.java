/*
 * Produces FRComposeR20Feature instances from providers for BuellerSettings and an
 * AsyncWeblabTreatmentTaskFactory. get reads both providers and builds a new feature through
 * newInstance. create is how the factory itself is obtained.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRComposeR20Feature_Factory implements Factory<FRComposeR20Feature> {
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    public FRComposeR20Feature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    }

    public static FRComposeR20Feature_Factory create(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        return new FRComposeR20Feature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
    }

    /**
     * Calls the constructor directly; use it when both dependencies are already at hand.
     */
    public static FRComposeR20Feature newInstance(BuellerSettings settings, AsyncWeblabTreatmentTaskFactory factory) {
        return new FRComposeR20Feature(settings, factory);
    }

    @Override
    public FRComposeR20Feature get() {
        // Each call returns a new feature object, with settings first and the task factory second.
        return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get());
    }
}
