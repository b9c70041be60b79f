/*
 * Dagger factory for AdManagerMetricsReportingFeature. It holds four raw providers (task factory,
 * sleep observable, account-verified observable and secure settings wrapper), and on each get
 * reads one value from each. Each value is cast to its expected type and passed to the feature's
 * constructor. newInstance offers the same construction from ready values.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdManagerMetricsReportingFeature_Factory implements Factory {
    private final Provider secureSettingsWrapperProvider;
    private final Provider sleepStateObservableProvider;
    private final Provider treatmentTaskFactoryProvider;
    private final Provider userAccountVerifiedObservableProvider;

    /**
     * The arguments go in the order task factory, sleep, account, then secure settings, which
     * differs from the field order, so callers must follow this order.
     */
    public AdManagerMetricsReportingFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider, Provider secureSettingsWrapperProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
    }

    /**
     * Has the same argument order as the constructor it calls.
     */
    public static AdManagerMetricsReportingFeature_Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider, Provider secureSettingsWrapperProvider) {
        return new AdManagerMetricsReportingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, secureSettingsWrapperProvider);
    }

    public static AdManagerMetricsReportingFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable, SecureSettingsWrapper secureSettingsWrapper) {
        return new AdManagerMetricsReportingFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, secureSettingsWrapper);
    }

    public AdManagerMetricsReportingFeature get() {
        // Each call reads all four providers and builds a new feature. A mismatched provider type
        // fails here with ClassCastException, not when the factory is created.
        return newInstance((AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.userAccountVerifiedObservableProvider.get(), (SecureSettingsWrapper) this.secureSettingsWrapperProvider.get());
    }
}
