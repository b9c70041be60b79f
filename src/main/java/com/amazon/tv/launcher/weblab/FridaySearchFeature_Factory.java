/*
 * Dagger factory for FridaySearchFeature. It constructs the feature with remote settings and the
 * three weblab dependencies, then sets the metrics reporter through
 * FridaySearchFeature_MembersInjector before returning it. Each get() resolves all five providers
 * once and builds a new instance. The injection order matters: the reporter cannot go into the
 * constructor, and the feature's getState() uses it, so the object is returned only after the
 * setter has run.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FridaySearchFeature_Factory implements Factory<FridaySearchFeature> {
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;
    private final Provider<IMetricsReporter> reporterProvider;

    /**
     * Private; instances come only from create().
     */
    private FridaySearchFeature_Factory(Provider<RemoteSettings> remoteSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<IMetricsReporter> reporterProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override // javax.inject.Provider
    public FridaySearchFeature get() {
        // The constructor reads the experiment name from the resolved RemoteSettings, so that
        // provider must yield a populated instance here.
        FridaySearchFeature fridaySearchFeature = new FridaySearchFeature(this.remoteSettingsProvider.get(), this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
        // Setter injection must follow construction and come before the feature is handed out, or
        // its metric calls would find no reporter.
        FridaySearchFeature_MembersInjector.injectSetMetricsReporter(fridaySearchFeature, this.reporterProvider.get());
        return fridaySearchFeature;
    }

    public static Factory<FridaySearchFeature> create(Provider<RemoteSettings> remoteSettingsProvider, Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<IMetricsReporter> reporterProvider) {
        // Stores the five providers without resolving them.
        return new FridaySearchFeature_Factory(remoteSettingsProvider, treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, reporterProvider);
    }
}
