package com.amazon.tv.launcher.common.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

/**
 * The constructor takes the AtomicBoolean provider last, not in field order, so arguments must follow
 * the parameter list.
 */
public final class Metricalytics_Factory implements Factory<Metricalytics> {
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<AtomicBoolean> _isPerfStatsInstalledProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<PerfEventFactory> perfEventFactoryProvider;

    public Metricalytics_Factory(Provider<IMetricsReporter> metricsReporterProvider, Provider<LogWrapper> logWrapperProvider, Provider<PerfEventFactory> perfEventFactoryProvider, Provider<AtomicBoolean> isPerfStatsInstalledProvider) {
        this.metricsReporterProvider = metricsReporterProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.perfEventFactoryProvider = perfEventFactoryProvider;
        this._isPerfStatsInstalledProvider = isPerfStatsInstalledProvider;
    }

    public static Metricalytics_Factory create(Provider<IMetricsReporter> metricsReporterProvider, Provider<LogWrapper> logWrapperProvider, Provider<PerfEventFactory> perfEventFactoryProvider, Provider<AtomicBoolean> isPerfStatsInstalledProvider) {
        return new Metricalytics_Factory(metricsReporterProvider, logWrapperProvider, perfEventFactoryProvider, isPerfStatsInstalledProvider);
    }

    public static Metricalytics newInstance(IMetricsReporter metricsReporter, LogWrapper logWrapper, PerfEventFactory perfEventFactory, Lazy<AtomicBoolean> lazy) {
        return new Metricalytics(metricsReporter, logWrapper, perfEventFactory, lazy);
    }

    @Override // javax.inject.Provider
    public Metricalytics get() {
        // The AtomicBoolean is wrapped in DoubleCheck.lazy, so it is not read until first needed. It is
        // then read at most once per Metricalytics, and each get() creates a fresh Lazy.
        return newInstance(this.metricsReporterProvider.get(), this.logWrapperProvider.get(), this.perfEventFactoryProvider.get(), DoubleCheck.lazy(this._isPerfStatsInstalledProvider));
    }
}
