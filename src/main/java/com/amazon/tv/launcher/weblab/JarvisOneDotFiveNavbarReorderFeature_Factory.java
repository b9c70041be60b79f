/*
 * Dagger factory for JarvisOneDotFiveNavbarReorderFeature that holds one provider per constructor
 * argument. Each call to get asks all four providers and builds a new feature, with no caching of
 * its own. Instances come only from the static create method.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JarvisOneDotFiveNavbarReorderFeature_Factory implements Factory {
    /**
     * Fields appear alphabetically; the order in which they are passed is fixed only by the
     * constructor call in get.
     */
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

    /**
     * Arguments are arranged to match the feature's constructor: task factory, sleep observable,
     * media browse cache context, then metrics reporter.
     */
    public final Object get() {
        return new JarvisOneDotFiveNavbarReorderFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.mediaBrowseCacheContextProvider.get(), this.metricsReporterProvider.get());
    }

    /**
     * Private, so create is the only entry point; it keeps the providers as given and calls none
     * of them.
     */
    private JarvisOneDotFiveNavbarReorderFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    /**
     * The parameter order here matches the feature's constructor, not the order of the fields.
     * Swapping providers of different types would not compile.
     */
    public static Factory<JarvisOneDotFiveNavbarReorderFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new JarvisOneDotFiveNavbarReorderFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, mediaBrowseCacheContextProvider, metricsReporterProvider);
    }
}
