/*
 * Dagger factory for FridayFarfieldSearchFeature. It stores three providers, and each get()
 * resolves them and constructs a new feature. It keeps no instance between calls.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FridayFarfieldSearchFeature_Factory implements Factory<FridayFarfieldSearchFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    /**
     * Private constructor; create() is the only way in.
     */
    private FridayFarfieldSearchFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    @Override // javax.inject.Provider
    public FridayFarfieldSearchFeature get() {
        // Order of the resolved values must match the feature constructor: task factory, sleep
        // observable, account verified observable.
        return new FridayFarfieldSearchFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
    }

    public static Factory<FridayFarfieldSearchFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        // Stores the providers without calling them.
        return new FridayFarfieldSearchFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }
}
