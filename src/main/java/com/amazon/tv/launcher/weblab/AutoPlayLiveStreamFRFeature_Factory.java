/*
 * Injection provider for AutoPlayLiveStreamFRFeature. It resolves the treatment task factory and
 * remote settings providers on each get and hands them to the feature's constructor.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoPlayLiveStreamFRFeature_Factory implements Factory<AutoPlayLiveStreamFRFeature> {
    /**
     * Fields are declared in the reverse order of the constructor parameters; only the parameter
     * order matters for construction.
     */
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    /**
     * Stores the providers without resolving them.
     */
    public AutoPlayLiveStreamFRFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static AutoPlayLiveStreamFRFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new AutoPlayLiveStreamFRFeature_Factory(treatmentTaskFactoryProvider, remoteSettingsProvider);
    }

    public static AutoPlayLiveStreamFRFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, RemoteSettings remoteSettings) {
        return new AutoPlayLiveStreamFRFeature(asyncWeblabTreatmentTaskFactory, remoteSettings);
    }

    @Override // javax.inject.Provider
    public AutoPlayLiveStreamFRFeature get() {
        // Passes the task factory first, then remote settings, matching the feature constructor;
        // each call creates a new feature.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.remoteSettingsProvider.get());
    }
}
