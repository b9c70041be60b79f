/*
 * Builds ExpandUiStatePublishingForComposeGridFeature objects for Dagger from three providers:
 * BuellerSettings, an AsyncWeblabTreatmentTaskFactory and RemoteSettings. create wraps the
 * providers once. Each later get call pulls one value from every provider and hands them to
 * newInstance. newInstance calls the feature's constructor directly, so every get returns a new
 * feature object.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpandUiStatePublishingForComposeGridFeature_Factory implements Factory<ExpandUiStatePublishingForComposeGridFeature> {
    /**
     * Providers are kept rather than values, so nothing is resolved until get runs.
     */
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public ExpandUiStatePublishingForComposeGridFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static ExpandUiStatePublishingForComposeGridFeature_Factory create(Provider<BuellerSettings> buellerSettingsProvider,
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<RemoteSettings> remoteSettingsProvider) {
        return new ExpandUiStatePublishingForComposeGridFeature_Factory(buellerSettingsProvider,
                treatmentTaskFactoryProvider, remoteSettingsProvider);
    }

    /**
     * Argument order must match the feature constructor: settings, then task factory, then remote
     * settings. This method also builds the feature without any providers when the dependencies
     * are already at hand.
     */
    public static ExpandUiStatePublishingForComposeGridFeature newInstance(BuellerSettings settings,
            AsyncWeblabTreatmentTaskFactory factory, RemoteSettings remoteSettings) {
        return new ExpandUiStatePublishingForComposeGridFeature(settings, factory, remoteSettings);
    }

    @Override
    public ExpandUiStatePublishingForComposeGridFeature get() {
        // Each provider is read once per call, in constructor order.
        return newInstance(buellerSettingsProvider.get(), treatmentTaskFactoryProvider.get(),
                remoteSettingsProvider.get());
    }
}
