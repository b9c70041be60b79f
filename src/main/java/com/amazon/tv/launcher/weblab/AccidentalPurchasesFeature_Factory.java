/*
 * Dagger factory for AccidentalPurchasesFeature. It stores three raw providers and, on each get,
 * reads one value from each, casts it, and passes it to the feature's injected constructor. create
 * and the public constructor take the providers in the same order, and newInstance skips providers
 * by taking ready values.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccidentalPurchasesFeature_Factory implements Factory {
    private final Provider sleepStateObservableProvider;
    private final Provider treatmentTaskFactoryProvider;
    private final Provider userAccountVerifiedObservableProvider;

    /**
     * The arguments go in the order task factory, sleep observable, account observable, which
     * differs from the field order.
     */
    public AccidentalPurchasesFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static AccidentalPurchasesFeature_Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        return new AccidentalPurchasesFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    public static AccidentalPurchasesFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The argument order matches the constructor marked with @Inject in
        // AccidentalPurchasesFeature.
        return new AccidentalPurchasesFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    public AccidentalPurchasesFeature get() {
        // Builds a new feature on every call, with new values from the providers. A provider that
        // returns the wrong type throws ClassCastException here.
        return newInstance((AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.userAccountVerifiedObservableProvider.get());
    }
}
