/*
 * Dagger factory for TileUtils. It resolves a StyledTextProcessor and an IMetricsReporter from
 * their providers and passes them to the TileUtils constructor.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TileUtils_Factory implements Factory {
    private final Provider metricsReporterProvider;
    private final Provider styledTextProcessorProvider;

    /**
     * The argument order, processor then reporter, must match create and newInstance. The two
     * providers share the same raw type, so swapping them compiles but fails with a
     * ClassCastException in get.
     */
    public TileUtils_Factory(Provider styledTextProcessorProvider, Provider metricsReporterProvider) {
        this.styledTextProcessorProvider = styledTextProcessorProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    @Override
    public TileUtils get() {
        // Both providers are resolved on every call, so each get builds a new TileUtils.
        return newInstance((StyledTextProcessor)this.styledTextProcessorProvider.get(), (IMetricsReporter)this.metricsReporterProvider.get());
    }

    public static TileUtils_Factory create(Provider styledTextProcessorProvider, Provider metricsReporterProvider) {
        return new TileUtils_Factory(styledTextProcessorProvider, metricsReporterProvider);
    }

    public static TileUtils newInstance(StyledTextProcessor styledTextProcessor, IMetricsReporter metricsReporter) {
        return new TileUtils(styledTextProcessor, metricsReporter);
    }
}
