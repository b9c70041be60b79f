/*
 * Injection provider for GridComposeFeature, which takes its settings dependency before the
 * treatment task factory, the opposite order to the other weblab features built here.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GridComposeFeature_Factory implements Factory<GridComposeFeature> {
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    /**
     * Stores both providers; neither is resolved until get.
     */
    public GridComposeFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    }

    /**
     * Static counterpart to the constructor.
     */
    public static GridComposeFeature_Factory create(Provider<BuellerSettings> buellerSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        return new GridComposeFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
    }

    /**
     * Direct construction from values that are already resolved.
     */
    public static GridComposeFeature newInstance(BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory) {
        return new GridComposeFeature(buellerSettings, asyncWeblabTreatmentTaskFactory);
    }

    @Override // javax.inject.Provider
    public GridComposeFeature get() {
        // Resolves both providers on every call and builds a new GridComposeFeature, settings
        // first, matching the parameter order of newInstance.
        return newInstance(this.buellerSettingsProvider.get(), this.treatmentTaskFactoryProvider.get());
    }
}
