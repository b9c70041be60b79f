/*
 * Supplies FarfieldListViewFeature instances to Dagger. It stores providers for the
 * AsyncWeblabTreatmentTaskFactory, the sleep-state observable and the account-verified observable.
 * get resolves them and calls newInstance, which constructs the feature. The feature only stores
 * the observables at construction, so no observers are registered until its init is called, and
 * nothing in this factory calls init.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FarfieldListViewFeature_Factory implements Factory<FarfieldListViewFeature> {
    /**
     * Each provider is read once per get call and never at factory creation.
     */
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public FarfieldListViewFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static FarfieldListViewFeature_Factory create(
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FarfieldListViewFeature_Factory(treatmentTaskFactoryProvider,
                sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * Parameter order mirrors the feature constructor: task factory, sleep observable, account
     * observable.
     */
    public static FarfieldListViewFeature newInstance(AsyncWeblabTreatmentTaskFactory factory,
            SleepIntentController.SleepStateObservable observable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new FarfieldListViewFeature(factory, observable, userAccountVerifiedObservable);
    }

    @Override
    public FarfieldListViewFeature get() {
        // Arguments are evaluated left to right, so the providers are queried in declaration
        // order, and each call yields a new feature.
        return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
                userAccountVerifiedObservableProvider.get());
    }
}
