/*
 * Lets Dagger build AivConnectorManager from four providers. create wraps the providers, and get
 * resolves each one on every call and passes the values to newInstance, which calls the
 * constructor in the same order. No instance is cached here, even though the manager itself is
 * declared a singleton.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AivConnectorManager_Factory implements Factory {

    /**
     * Must supply the executor that the AivConnectorManager constructor expects under the name
     * ShortLivedParallel.
     */
    private final Provider<ExecutorService> executorProvider;

    private final Provider<IMetricsReporter> metricsProvider;

    private final Provider<RemoteSettings> remoteSettingsProvider;

    private final Provider<AivConnectorFactory> aivConnectorFactoryProvider;

    public AivConnectorManager_Factory(Provider<ExecutorService> executorProvider, Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
        this.executorProvider = executorProvider;
        this.metricsProvider = metricsProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.aivConnectorFactoryProvider = aivConnectorFactoryProvider;
    }

    public static AivConnectorManager_Factory create(Provider<ExecutorService> executorProvider, Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
        return new AivConnectorManager_Factory(executorProvider, metricsProvider, remoteSettingsProvider, aivConnectorFactoryProvider);
    }

    public static AivConnectorManager newInstance(ExecutorService executor, IMetricsReporter metrics, RemoteSettings remoteSettings, AivConnectorFactory aivConnectorFactory) {
        return new AivConnectorManager(executor, metrics, remoteSettings, aivConnectorFactory);
    }

    @Override
    public AivConnectorManager get() {
        // Resolves all four providers on each call; any single-instance behaviour has to come from
        // the component that owns this factory.
        return newInstance(executorProvider.get(), metricsProvider.get(), remoteSettingsProvider.get(), aivConnectorFactoryProvider.get());
    }
}
