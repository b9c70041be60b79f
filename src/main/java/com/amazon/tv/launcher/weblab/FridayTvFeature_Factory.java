/*
 * Dagger factory that builds a FridayTvFeature from three providers. get does no caching, so each
 * call constructs a new feature and asks every provider again. Any reuse of one instance has to
 * come from whatever wraps this factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FridayTvFeature_Factory implements Factory {
    /**
     * Fields are listed alphabetically; only the constructor call in get fixes the order in which
     * they are used.
     */
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    public final Object get() {
        // The arguments are reordered to match the feature's constructor: task factory, then sleep
        // observable, then account observable.
        return new FridayTvFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
    }

    /**
     * Private, so the static create method is the only way to obtain a factory.
     */
    private FridayTvFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    /**
     * Only stores the providers and calls none of them, so dependencies are resolved later, when
     * get runs.
     */
    public static Factory<FridayTvFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new FridayTvFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }
}
