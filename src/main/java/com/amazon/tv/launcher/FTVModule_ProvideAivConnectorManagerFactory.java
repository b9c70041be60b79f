/*
 * Builds an AivConnectorManager for Dagger's object graph. The factory stores the module plus
 * Providers for an ExecutorService, a metrics reporter, RemoteSettings and an AivConnectorFactory.
 * Only get() resolves them, one per call and in that order, and passes them through the static
 * provideAivConnectorManager to the module, which must not return null. The factory keeps no
 * manager itself, so instance sharing depends on FTVModule and the graph's scoping.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.AivConnectorFactory;
import com.amazon.tv.launcher.content.AivConnectorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class FTVModule_ProvideAivConnectorManagerFactory implements Factory<AivConnectorManager> {
    private final Provider<AivConnectorFactory> aivConnectorFactoryProvider;
    private final FTVModule module;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    /**
     * Parameter order is module, executor, metrics reporter, remote settings, connector factory.
     * This differs from the field declaration order, but create(), get() and the static helper all
     * use this order.
     */
    public FTVModule_ProvideAivConnectorManagerFactory(FTVModule module,
                                                       Provider<ExecutorService> executorServiceProvider,
                                                       Provider<IMetricsReporter> metricsReporterProvider,
                                                       Provider<RemoteSettings> remoteSettingsProvider,
                                                       Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
        this.module = module;
        this.executorServiceProvider = executorServiceProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.aivConnectorFactoryProvider = aivConnectorFactoryProvider;
    }

    /**
     * Thin static wrapper around the constructor. The arguments must arrive in the constructor's
     * order, and a new factory is returned on each call.
     */
    public static FTVModule_ProvideAivConnectorManagerFactory create(FTVModule module,
                                                                     Provider<ExecutorService> executorServiceProvider,
                                                                     Provider<IMetricsReporter> metricsReporterProvider,
                                                                     Provider<RemoteSettings> remoteSettingsProvider,
                                                                     Provider<AivConnectorFactory> aivConnectorFactoryProvider) {
        return new FTVModule_ProvideAivConnectorManagerFactory(module, executorServiceProvider, metricsReporterProvider, remoteSettingsProvider, aivConnectorFactoryProvider);
    }

    /**
     * The executor arrives here as taskExecutorService and is passed on unchanged as the module's
     * first argument. A null manager from the module raises NullPointerException carrying the
     * fixed message.
     */
    public static AivConnectorManager provideAivConnectorManager(FTVModule instance,
                                                                 ExecutorService taskExecutorService,
                                                                 IMetricsReporter metricsReporter,
                                                                 RemoteSettings remoteSettings,
                                                                 AivConnectorFactory aivConnectorFactory) {
        return (AivConnectorManager) Preconditions.checkNotNull(instance.provideAivConnectorManager(
                taskExecutorService, metricsReporter, remoteSettings, aivConnectorFactory),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Resolves the four Providers fresh on each call, in parameter order, so an exception from any
     * of them stops the call before the module is reached.
     */
    @Override
    public AivConnectorManager get() {
        return provideAivConnectorManager(this.module, this.executorServiceProvider.get(),
                this.metricsReporterProvider.get(), this.remoteSettingsProvider.get(),
                this.aivConnectorFactoryProvider.get());
    }
}
