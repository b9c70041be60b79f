/*
 * Supplies RedirectPlaybackThroughPvdeFeature objects from two providers, one for BuellerSettings
 * and one for the task factory. Each get() resolves both and calls newInstance, which invokes the
 * feature constructor, and nothing is cached between calls.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedirectPlaybackThroughPvdeFeature_Factory implements Factory {
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    public RedirectPlaybackThroughPvdeFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    }

    @Override // javax.inject.Provider
    public RedirectPlaybackThroughPvdeFeature get() {
        // Settings come first and the task factory second, the reverse of the other weblab
        // factories, matching this feature's constructor order.
        return newInstance(this.buellerSettingsProvider.get(), this.treatmentTaskFactoryProvider.get());
    }

    public static RedirectPlaybackThroughPvdeFeature_Factory create(Provider<BuellerSettings> buellerSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
        return new RedirectPlaybackThroughPvdeFeature_Factory(buellerSettingsProvider, treatmentTaskFactoryProvider);
    }

    /**
     * Builds the feature directly from the given values, without providers.
     */
    public static RedirectPlaybackThroughPvdeFeature newInstance(BuellerSettings buellerSettings, AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory) {
        return new RedirectPlaybackThroughPvdeFeature(buellerSettings, asyncWeblabTreatmentTaskFactory);
    }
}
