/*
 * Dagger factory that builds ShowDetailsDirectiveListener from four providers. create wraps the
 * providers, get resolves them into constructor arguments, and newInstance calls the constructor
 * directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import android.content.Context;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.IExecutor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowDetailsDirectiveListener_Factory implements Factory<ShowDetailsDirectiveListener> {
    private final Provider<AlexaClient> alexaClientProvider;
    private final Provider<Context> contextProvider;
    private final Provider<IExecutor> executorProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public ShowDetailsDirectiveListener_Factory(Provider<Context> contextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<IExecutor> executorProvider) {
        this.contextProvider = contextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.executorProvider = executorProvider;
    }

    public ShowDetailsDirectiveListener get() {
        // Context, metrics reporter and executor are taken from their providers on every get call.
        // The AlexaClient provider is instead wrapped in DoubleCheck.lazy, so it is resolved only
        // when the listener first calls get on it, and that listener then keeps receiving the same
        // instance.
        return newInstance((Context) this.contextProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (Lazy<AlexaClient>) DoubleCheck.lazy(this.alexaClientProvider), (IExecutor) this.executorProvider.get());
    }

    public static ShowDetailsDirectiveListener_Factory create(Provider<Context> contextProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<AlexaClient> alexaClientProvider, Provider<IExecutor> executorProvider) {
        return new ShowDetailsDirectiveListener_Factory(contextProvider, metricsReporterProvider, alexaClientProvider, executorProvider);
    }

    /**
     * Static, so code that already holds the four arguments can build a listener without a factory
     * instance.
     */
    public static ShowDetailsDirectiveListener newInstance(Context context, IMetricsReporter metricsReporter, Lazy<AlexaClient> alexaClient, IExecutor showDetailsExecutor) {
        return new ShowDetailsDirectiveListener(context, metricsReporter, alexaClient, showDetailsExecutor);
    }
}
