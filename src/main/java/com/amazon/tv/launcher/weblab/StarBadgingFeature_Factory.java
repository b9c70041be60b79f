/*
 * Dagger factory that builds StarBadgingFeature on demand from three providers. Each get() call
 * constructs a fresh instance and pulls every dependency from its provider at that moment, so this
 * class never caches the feature.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarBadgingFeature_Factory implements Factory {
    private final Provider sleepStateObservableProvider;
    private final Provider treatmentTaskFactoryProvider;
    private final Provider userAccountVerifiedObservableProvider;

    /**
     * Parameters come in the same order as the StarBadgingFeature constructor, while the fields
     * are declared in a different order; only these assignments link them.
     */
    public StarBadgingFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    public static Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        return new StarBadgingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    @Override
    public StarBadgingFeature get() {
        // The raw Provider results are cast to the constructor's types, so a provider yielding
        // another type fails here with ClassCastException.
        return new StarBadgingFeature((AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.userAccountVerifiedObservableProvider.get());
    }
}
