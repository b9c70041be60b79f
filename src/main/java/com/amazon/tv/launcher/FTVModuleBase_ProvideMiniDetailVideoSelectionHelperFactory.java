/*
 * Produces a MiniDetailVideoSelectionHelper as a Dagger Factory. It hands a ConnectivityManager, a
 * LogWrapper and an IMetricsReporter to the module's provideMiniDetailVideoSelectionHelper. The
 * factory stores the module plus one provider per dependency. Each get() resolves every provider
 * once and passes the results, with the module, to the static method, which rejects a null result.
 */
package com.amazon.tv.launcher;

import android.net.ConnectivityManager;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory implements Factory<MiniDetailVideoSelectionHelper> {
    private final Provider<ConnectivityManager> connectivityManagerProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    /**
     * The module method used here is an instance method, so the module object must be kept
     * alongside the providers.
     */
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory(FTVModuleBase module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<LogWrapper> logWrapperProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory create(FTVModuleBase module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<LogWrapper> logWrapperProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModuleBase_ProvideMiniDetailVideoSelectionHelperFactory(module, connectivityManagerProvider, logWrapperProvider, metricsReporterProvider);
    }

    /**
     * Arguments go to the module in this order: connectivity manager, log wrapper, then metrics
     * reporter. A null return becomes a NullPointerException with the message shown.
     */
    public static MiniDetailVideoSelectionHelper provideMiniDetailVideoSelectionHelper(FTVModuleBase module, ConnectivityManager connectivityManager, LogWrapper logWrapper, IMetricsReporter metricsReporter) {
        return (MiniDetailVideoSelectionHelper) Preconditions.checkNotNull(module.provideMiniDetailVideoSelectionHelper(connectivityManager, logWrapper, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Providers are called left to right. If one throws, the ones after it are skipped and the
     * module is never asked for a helper.
     */
    public MiniDetailVideoSelectionHelper get() {
        return provideMiniDetailVideoSelectionHelper(this.module, (ConnectivityManager) this.connectivityManagerProvider.get(), (LogWrapper) this.logWrapperProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get());
    }
}
