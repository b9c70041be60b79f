/*
 * Builds FarfieldListViewExperimentFeature instances for Dagger from providers of an
 * AsyncWeblabTreatmentTaskFactory, the sleep-state observable and the account-verified observable.
 * create wraps the providers. get resolves each provider once and passes the values to
 * newInstance, which calls the feature constructor. That constructor forwards the observables to
 * its SleepAwareWeblabFeature superclass along with the experiment's weblab name.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FarfieldListViewExperimentFeature_Factory implements Factory<FarfieldListViewExperimentFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    /**
     * Held as a provider, so the observable is looked up only when a feature is built.
     */
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public FarfieldListViewExperimentFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static FarfieldListViewExperimentFeature_Factory create(
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FarfieldListViewExperimentFeature_Factory(treatmentTaskFactoryProvider,
                sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * The order is task factory, sleep observable, account observable, as in the feature
     * constructor. The two observables are different types, so swapped arguments fail to compile
     * rather than wiring the wrong objects.
     */
    public static FarfieldListViewExperimentFeature newInstance(AsyncWeblabTreatmentTaskFactory factory,
            SleepIntentController.SleepStateObservable observable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new FarfieldListViewExperimentFeature(factory, observable, userAccountVerifiedObservable);
    }

    @Override
    public FarfieldListViewExperimentFeature get() {
        // Returns a distinct feature on every call.
        return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
                userAccountVerifiedObservableProvider.get());
    }
}
