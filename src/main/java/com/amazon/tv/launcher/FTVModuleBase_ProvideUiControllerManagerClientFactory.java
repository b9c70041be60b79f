/*
 * Supplies a UIControllerManagerClient to the Dagger graph by delegating to
 * FTVModuleBase.provideUiControllerManagerClient. The instance holds the module and three
 * providers. Each get pulls a context, a FarFieldFeature and an IMetricsReporter from those
 * providers in that order, then hands them with the module to the static helper, which rejects a
 * null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.features.FarFieldFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideUiControllerManagerClientFactory implements Factory<UIControllerManagerClient> {
    private final FTVModuleBase module;

    private final Provider<Context> applicationContextProvider;

    private final Provider<FarFieldFeature> farFieldFeatureProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * The providers arrive as raw types and are stored in typed fields without a check, so a
     * provider of the wrong type only fails at the casts in get, with a ClassCastException.
     */
    public FTVModuleBase_ProvideUiControllerManagerClientFactory(FTVModuleBase module, Provider applicationContextProvider, Provider farFieldFeatureProvider, Provider metricsReporterProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.farFieldFeatureProvider = farFieldFeatureProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModuleBase_ProvideUiControllerManagerClientFactory create(FTVModuleBase module, Provider applicationContextProvider, Provider farFieldFeatureProvider, Provider metricsReporterProvider) {
        return new FTVModuleBase_ProvideUiControllerManagerClientFactory(module, applicationContextProvider, farFieldFeatureProvider, metricsReporterProvider);
    }

    /**
     * Callers that already hold the dependencies can use this without a factory instance and still
     * get the null check. A null from the module throws NullPointerException with the given
     * message.
     */
    public static UIControllerManagerClient provideUiControllerManagerClient(FTVModuleBase module, Context context, FarFieldFeature farFieldFeature, IMetricsReporter metricsReporter) {
        return (UIControllerManagerClient)Preconditions.checkNotNull(module.provideUiControllerManagerClient(context, farFieldFeature, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UIControllerManagerClient get() {
        return provideUiControllerManagerClient(this.module, (Context)this.applicationContextProvider.get(), (FarFieldFeature)this.farFieldFeatureProvider.get(), (IMetricsReporter)this.metricsReporterProvider.get());
    }
}
