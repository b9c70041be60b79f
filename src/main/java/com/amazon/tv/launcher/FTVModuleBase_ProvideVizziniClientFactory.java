/*
 * Supplies a VizziniClient by calling FTVModuleBase.provideVizziniClient with an application
 * context, a FarFieldFeature and an IMetricsReporter. The factory stores the module and one
 * provider per input. get resolves the providers in argument order, context first, so a provider
 * that throws stops the later ones from being queried.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideVizziniClientFactory implements Factory<VizziniClient> {
    private final FTVModuleBase module;

    private final Provider<Context> applicationContextProvider;

    private final Provider<FarFieldFeature> farFieldFeatureProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * The raw Provider parameters are kept in typed fields without a check, so mismatched types
     * surface only as a ClassCastException inside get.
     */
    public FTVModuleBase_ProvideVizziniClientFactory(FTVModuleBase module, Provider applicationContextProvider, Provider farFieldFeatureProvider, Provider metricsReporterProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.farFieldFeatureProvider = farFieldFeatureProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModuleBase_ProvideVizziniClientFactory create(FTVModuleBase module, Provider applicationContextProvider, Provider farFieldFeatureProvider, Provider metricsReporterProvider) {
        return new FTVModuleBase_ProvideVizziniClientFactory(module, applicationContextProvider, farFieldFeatureProvider, metricsReporterProvider);
    }

    /**
     * Callers holding all three values can use this without a factory. A null client from the
     * module throws NullPointerException with the message below.
     */
    public static VizziniClient provideVizziniClient(FTVModuleBase module, Context context, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        return (VizziniClient)Preconditions.checkNotNull(module.provideVizziniClient(context, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    public VizziniClient get() {
        return provideVizziniClient(this.module, (Context)this.applicationContextProvider.get(), (FarFieldFeature)this.farFieldFeatureProvider.get(), (IMetricsReporter)this.metricsReporterProvider.get());
    }
}
