/*
 * Dagger factory that builds StarBadgingGatingFeature from three providers, in the same way as
 * StarBadgingFeature_Factory. Each get() call returns a new instance rather than a shared one, and
 * resolves every provider again.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarBadgingGatingFeature_Factory implements Factory {
    private final Provider sleepStateObservableProvider;
    private final Provider treatmentTaskFactoryProvider;
    private final Provider userAccountVerifiedObservableProvider;

    public StarBadgingGatingFeature_Factory(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
    }

    /**
     * Static entry point that returns the factory as the raw Factory type; it only wraps the
     * constructor and does no checks on the providers.
     */
    public static Factory create(Provider treatmentTaskFactoryProvider, Provider sleepStateObservableProvider, Provider userAccountVerifiedObservableProvider) {
        return new StarBadgingGatingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider);
    }

    @Override
    public StarBadgingGatingFeature get() {
        // Provider values are cast to the public constructor's parameter types in declaration
        // order, so swapping two providers when calling create would fail here at runtime.
        return new StarBadgingGatingFeature((AsyncWeblabTreatmentTaskFactory) this.treatmentTaskFactoryProvider.get(), (SleepIntentController.SleepStateObservable) this.sleepStateObservableProvider.get(), (BuellerApplication.UserAccountVerifiedObservable) this.userAccountVerifiedObservableProvider.get());
    }
}
