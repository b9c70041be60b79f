/*
 * Dagger factory for FridayDisambiguation1DListFeature. It keeps the three providers the feature
 * constructor needs, and get() resolves each one and builds a new feature from them. It caches
 * nothing, so any single-instance behaviour has to come from the component that uses this factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FridayDisambiguation1DListFeature_Factory implements Factory<FridayDisambiguation1DListFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    /**
     * Private, so callers go through create().
     */
    private FridayDisambiguation1DListFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    @Override // javax.inject.Provider
    public FridayDisambiguation1DListFeature get() {
        // Arguments follow the constructor's order: treatment task factory, sleep state
        // observable, account verified observable.
        return new FridayDisambiguation1DListFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
    }

    public static Factory<FridayDisambiguation1DListFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        // Only wraps the providers; nothing is resolved until get().
        return new FridayDisambiguation1DListFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }
}
