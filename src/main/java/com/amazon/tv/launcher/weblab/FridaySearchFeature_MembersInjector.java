/*
 * Dagger members injector that puts a metrics reporter onto a FridaySearchFeature that already
 * exists. injectMembers gets the reporter from the provider on each call, while the static helper
 * takes one the caller already has.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FridaySearchFeature_MembersInjector implements MembersInjector {
    private final Provider<IMetricsReporter> reporterProvider;

    public FridaySearchFeature_MembersInjector(Provider<IMetricsReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    public final void injectMembers(Object instance) {
        // The cast throws ClassCastException if the instance is of any other type, before the
        // provider is queried.
        FridaySearchFeature fridaySearchFeature = (FridaySearchFeature) instance;
        IMetricsReporter metricsReporter = this.reporterProvider.get();
        fridaySearchFeature.setMetricsReporter(metricsReporter);
    }

    public static void injectSetMetricsReporter(FridaySearchFeature instance, IMetricsReporter metricsReporter) {
        instance.setMetricsReporter(metricsReporter);
    }
}
