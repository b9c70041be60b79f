/*
 * Dagger factory for VoiceSearchLatencyFeature built from three providers. get does no caching, so
 * each call asks every provider and constructs a new feature. Any reuse of one instance has to
 * come from outside this class.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceSearchLatencyFeature_Factory implements Factory {
    /**
     * Fields are listed alphabetically; the constructor call in get decides which argument each
     * one feeds.
     */
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    /**
     * Arguments are reordered to match the feature's constructor: task factory, then sleep
     * observable, then account-verified observable.
     */
    public final Object get() {
        return new VoiceSearchLatencyFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get());
    }

    /**
     * Private, so the static create method is the only way to build a factory; it stores the
     * providers without calling them.
     */
    private VoiceSearchLatencyFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    /**
     * Parameters come in constructor order, not field order.
     */
    public static Factory<VoiceSearchLatencyFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider) {
        return new VoiceSearchLatencyFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }
}
