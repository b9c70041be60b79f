/*
 * Injects metrics and remote settings into an existing AppOverflowRowAdapterFactory through its
 * package-private setters. The static helpers are also called directly by
 * AppOverflowRowAdapterFactory_Factory.get, so both paths set the same two members the same way.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppOverflowRowAdapterFactory_MembersInjector implements MembersInjector<AppOverflowRowAdapterFactory> {
    private final Provider<IMetricsReporter> metricsProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Stores the providers without calling them; values are fetched only when injectMembers runs.
     */
    public AppOverflowRowAdapterFactory_MembersInjector(Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.metricsProvider = metricsProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static MembersInjector<AppOverflowRowAdapterFactory> create(Provider<IMetricsReporter> metrics, Provider<RemoteSettings> remoteSettings) {
        return new AppOverflowRowAdapterFactory_MembersInjector(metrics, remoteSettings);
    }

    /**
     * Calls setMetrics, which is package-private, so this helper must stay in the same package as
     * the factory.
     */
    public static void injectSetMetrics(AppOverflowRowAdapterFactory instance, IMetricsReporter metrics) {
        instance.setMetrics(metrics);
    }

    public static void injectSetRemoteSettings(AppOverflowRowAdapterFactory instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    /**
     * Gets metrics and then remote settings, one get() each, and passes them to the setters; this
     * must finish before createFor so the presenter sees non-null values.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(AppOverflowRowAdapterFactory instance) {
        injectSetMetrics(instance, this.metricsProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }
}
