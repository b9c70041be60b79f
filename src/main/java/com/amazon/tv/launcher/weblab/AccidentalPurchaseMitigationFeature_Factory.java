/*
 * Dagger factory for AccidentalPurchaseMitigationFeature. It keeps three providers and, on each
 * get, takes one value from each and passes them to the feature's constructor. The providers are
 * raw, so their values are cast only at get time.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccidentalPurchaseMitigationFeature_Factory implements Factory {
    private final Provider sleepStateObservableProvider;
    private final Provider treatmentTaskFactoryProvider;
    private final Provider userAccountVerifiedObservableProvider;

    /**
     * The parameter order (task factory, sleep observable, account observable) differs from the
     * field order; callers must follow the parameter order.
     */
    public AccidentalPurchaseMitigationFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static AccidentalPurchaseMitigationFeature_Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        return new AccidentalPurchaseMitigationFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    /**
     * Builds the feature directly from ready values, with no providers.
     */
    public static AccidentalPurchaseMitigationFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        return new AccidentalPurchaseMitigationFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    public AccidentalPurchaseMitigationFeature get() {
        // Calls each provider on every get, so each call yields a new feature. A provider of the
        // wrong type throws ClassCastException here.
        return newInstance((AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.userAccountVerifiedObservableProvider.get());
    }
}
