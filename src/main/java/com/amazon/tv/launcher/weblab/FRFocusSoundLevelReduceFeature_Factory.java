/*
 * Supplies FRFocusSoundLevelReduceFeature objects to Dagger. It keeps providers for an
 * AsyncWeblabTreatmentTaskFactory, the sleep-state observable and the account-verified observable.
 * get pulls one value from each and hands them to newInstance. Its shape matches
 * FRFocusAndAutoExpandFeature_Factory exactly, but each factory is tied only to its own feature's
 * constructor, so a constructor change needs an edit only in the matching factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRFocusSoundLevelReduceFeature_Factory implements Factory<FRFocusSoundLevelReduceFeature> {
    /**
     * Only providers are stored; their values are fetched again at each get.
     */
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public FRFocusSoundLevelReduceFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static FRFocusSoundLevelReduceFeature_Factory create(
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FRFocusSoundLevelReduceFeature_Factory(treatmentTaskFactoryProvider,
                sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * Constructs the feature directly from ready dependencies: task factory first, then sleep
     * observable, then account observable.
     */
    public static FRFocusSoundLevelReduceFeature newInstance(AsyncWeblabTreatmentTaskFactory factory,
            SleepIntentController.SleepStateObservable observable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new FRFocusSoundLevelReduceFeature(factory, observable, userAccountVerifiedObservable);
    }

    @Override
    public FRFocusSoundLevelReduceFeature get() {
        // Java evaluates arguments left to right, so any work a provider does on get happens in
        // this order.
        return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
                userAccountVerifiedObservableProvider.get());
    }
}
