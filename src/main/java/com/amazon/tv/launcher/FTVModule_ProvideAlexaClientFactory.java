/*
 * Provides an AlexaClient built by the stored FTVModule from an application Context, a
 * FarFieldFeature and a metrics reporter. Each of the three comes from its own Provider and is
 * resolved only inside get(). get() passes them to the static provideAlexaClient, which calls the
 * module and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAlexaClientFactory implements Factory<AlexaClient> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<FarFieldFeature> farFieldFeatureProvider;
    private final FTVModule module;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * The module comes first, then the Context, far-field feature and metrics reporter. create(),
     * get() and the static helper all keep this order.
     */
    public FTVModule_ProvideAlexaClientFactory(FTVModule module, Provider<Context> applicationContextProvider, Provider<FarFieldFeature> farFieldFeatureProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.farFieldFeatureProvider = farFieldFeatureProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModule_ProvideAlexaClientFactory create(FTVModule module, Provider<Context> applicationContextProvider, Provider<FarFieldFeature> farFieldFeatureProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModule_ProvideAlexaClientFactory(module, applicationContextProvider, farFieldFeatureProvider, metricsReporterProvider);
    }

    /**
     * Usable without a factory when the three dependencies are already at hand.
     * Preconditions.checkNotNull throws NullPointerException with the fixed message when the
     * module returns null.
     */
    public static AlexaClient provideAlexaClient(FTVModule instance, Context applicationContext, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        return (AlexaClient) Preconditions.checkNotNull(instance.provideAlexaClient(applicationContext, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Resolves the Context, FarFieldFeature and metrics reporter fresh on every call, in that
     * order, before delegating.
     */
    @Override
    public AlexaClient get() {
        return provideAlexaClient(this.module, this.applicationContextProvider.get(), this.farFieldFeatureProvider.get(), this.metricsReporterProvider.get());
    }
}
