/*
 * Builds FindTabAlexaHintFeature instances for Dagger from providers of an
 * AsyncWeblabTreatmentTaskFactory, the sleep-state observable and the account-verified observable.
 * create wraps the three providers. get resolves each provider once and passes the values to
 * newInstance, which calls the feature constructor. A feature made here has not yet registered its
 * observers; that happens only when its init is called.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindTabAlexaHintFeature_Factory implements Factory<FindTabAlexaHintFeature> {
    /**
     * Providers are stored rather than values, so every get sees the providers' current results.
     */
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public FindTabAlexaHintFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static FindTabAlexaHintFeature_Factory create(
            Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FindTabAlexaHintFeature_Factory(treatmentTaskFactoryProvider,
                sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * Builds the feature directly from the given dependencies, in constructor order.
     */
    public static FindTabAlexaHintFeature newInstance(AsyncWeblabTreatmentTaskFactory factory,
            SleepIntentController.SleepStateObservable observable,
            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new FindTabAlexaHintFeature(factory, observable, userAccountVerifiedObservable);
    }

    @Override
    public FindTabAlexaHintFeature get() {
        // One new feature per call; nothing is cached in this factory.
        return newInstance(treatmentTaskFactoryProvider.get(), sleepStateObservableProvider.get(),
                userAccountVerifiedObservableProvider.get());
    }
}
