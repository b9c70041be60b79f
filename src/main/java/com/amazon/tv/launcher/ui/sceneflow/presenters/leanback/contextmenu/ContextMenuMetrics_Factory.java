/*
 * Dagger factory for ContextMenuMetrics. Each get pulls an IMetricsReporter from the raw provider
 * and builds a new instance, so no instance is cached here.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMenuMetrics_Factory implements Factory {
    private final Provider metricsReporterProvider;

    public ContextMenuMetrics_Factory(Provider provider) {
        this.metricsReporterProvider = provider;
    }

    @Override
    public ContextMenuMetrics get() {
        // The raw provider's value is cast to IMetricsReporter, so a provider returning another
        // type throws here.
        return newInstance((IMetricsReporter) this.metricsReporterProvider.get());
    }

    public static ContextMenuMetrics_Factory create(Provider provider) {
        return new ContextMenuMetrics_Factory(provider);
    }

    /**
     * Builds the metrics object directly from a given reporter without using a provider.
     */
    public static ContextMenuMetrics newInstance(IMetricsReporter metricsReporter) {
        return new ContextMenuMetrics(metricsReporter);
    }
}
