/*
 * Produces a UIControllerManagerClient from an application Context, a FarFieldFeature and an
 * IMetricsReporter through the module's provideUiControllerManagerClient. The three Providers are
 * stored at construction and read in that order on each get(). After that, the static helper
 * rejects a null client.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideUiControllerManagerClientFactory implements Factory<UIControllerManagerClient> {
    private final FTVModule module;
    /**
     * Named for the application Context, but its type is plain Context; this class does not check
     * which Context the Provider returns.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<FarFieldFeature> farFieldFeatureProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public FTVModule_ProvideUiControllerManagerClientFactory(FTVModule module, Provider<Context> applicationContextProvider, Provider<FarFieldFeature> farFieldFeatureProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.farFieldFeatureProvider = farFieldFeatureProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    /**
     * Nothing is cached here: each call resolves all three Providers again and asks the module for
     * a client.
     */
    public UIControllerManagerClient get() {
        return provideUiControllerManagerClient(this.module, (Context) this.applicationContextProvider.get(), (FarFieldFeature) this.farFieldFeatureProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get());
    }

    public static FTVModule_ProvideUiControllerManagerClientFactory create(FTVModule module, Provider<Context> applicationContextProvider, Provider<FarFieldFeature> farFieldFeatureProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModule_ProvideUiControllerManagerClientFactory(module, applicationContextProvider, farFieldFeatureProvider, metricsReporterProvider);
    }

    /**
     * Parameters must follow the module method's order, and distinct types let the compiler catch
     * a swap. If the module returns null, the NullPointerException carries the message below.
     */
    public static UIControllerManagerClient provideUiControllerManagerClient(FTVModule instance, Context applicationContext, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        return (UIControllerManagerClient) Preconditions.checkNotNull(instance.provideUiControllerManagerClient(applicationContext, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
