/*
 * Dagger factory that builds a PayloadValidator from a metrics reporter and the remote settings.
 * get resolves both providers on every call and passes the results to newInstance, so each get
 * returns a newly constructed validator.
 */
package com.amazon.tv.alberto.util;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadValidator_Factory implements Factory<PayloadValidator> {
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public PayloadValidator_Factory(Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.metricsReporterProvider = metricsReporterProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public PayloadValidator get() {
        return newInstance((IMetricsReporter) this.metricsReporterProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }

    public static PayloadValidator_Factory create(Provider<IMetricsReporter> metricsReporterProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new PayloadValidator_Factory(metricsReporterProvider, remoteSettingsProvider);
    }

    /**
     * Static constructor path, usable when the caller already holds both dependencies and has no
     * providers.
     */
    public static PayloadValidator newInstance(IMetricsReporter metricsReporter, RemoteSettings remoteSettings) {
        return new PayloadValidator(metricsReporter, remoteSettings);
    }
}
