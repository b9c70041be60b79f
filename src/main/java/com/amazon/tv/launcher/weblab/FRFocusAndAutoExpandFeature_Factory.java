/*
 * Builds FRFocusAndAutoExpandFeature instances for Dagger from three providers: an
 * AsyncWeblabTreatmentTaskFactory, the SleepIntentController.SleepStateObservable and the
 * BuellerApplication.UserAccountVerifiedObservable. create stores the providers. get resolves them
 * in that order and passes the values to newInstance, which invokes the feature constructor. The
 * same three dependencies, in the same order, also feed FarfieldListViewFeature and
 * FindTabAlexaHintFeature.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRFocusAndAutoExpandFeature_Factory implements Factory<FRFocusAndAutoExpandFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    /**
     * This observable is nested in BuellerApplication and reports account-verification events.
     */
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public FRFocusAndAutoExpandFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static FRFocusAndAutoExpandFeature_Factory create(
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FRFocusAndAutoExpandFeature_Factory(treatmentTaskFactoryProvider,
                sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * The task factory comes first, then the observables, sleep before account, matching the
     * constructor.
     */
    public static FRFocusAndAutoExpandFeature newInstance(AsyncWeblabTreatmentTaskFactory factory,
            SleepIntentController.SleepStateObservable observable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new FRFocusAndAutoExpandFeature(factory, observable, userAccountVerifiedObservable);
    }

    @Override
    public FRFocusAndAutoExpandFeature get() {
        // Nothing is cached: each get makes a new feature object.
        return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
                userAccountVerifiedObservableProvider.get());
    }
}
