package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provider for PlutoCategoryFeature. It holds the three dependency providers and resolves them
 * only in get().
 */
public final class PlutoCategoryFeature_Factory implements Factory {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public PlutoCategoryFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> provider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider2, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider2) {
        this.treatmentTaskFactoryProvider = provider;
        this.sleepStateObservableProvider = sleepStateObservableProvider2;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider2;
    }

    @Override // javax.inject.Provider
    public PlutoCategoryFeature get() {
        // Each call resolves all three providers afresh and builds a new feature.
        // init(Application) is not called here, so refreshes stay unregistered until the caller
        // runs it.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
    }

    /**
     * Static entry point, equivalent to the constructor.
     */
    public static PlutoCategoryFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> provider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider2, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider2) {
        return new PlutoCategoryFeature_Factory(provider, sleepStateObservableProvider2, userAccountVerifiedObservableProvider2);
    }

    /**
     * Builds the feature from already resolved dependencies, with no provider lookup.
     */
    public static PlutoCategoryFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new PlutoCategoryFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }
}
