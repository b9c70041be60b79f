/*
 * Injection provider for AdManagerDeviceAttributesFeature. It keeps four providers for the
 * feature's dependencies. On each get it resolves them and passes the results to the feature's
 * constructor in this order: task factory, sleep state observable, account verified observable,
 * secure settings wrapper. The static newInstance does the same construction from values already
 * in hand.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdManagerDeviceAttributesFeature_Factory implements Factory<AdManagerDeviceAttributesFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;
    private final Provider<SecureSettingsWrapper> secureSettingsWrapperProvider;

    /**
     * Only stores the providers; none of them is resolved until get runs.
     */
    public AdManagerDeviceAttributesFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
    }

    /**
     * Static counterpart to the constructor, returning a new provider on each call.
     */
    public static AdManagerDeviceAttributesFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
        return new AdManagerDeviceAttributesFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, secureSettingsWrapperProvider);
    }

    /**
     * Arguments go to the constructor in the order given. All four types differ, so swapping two
     * of them would not compile.
     */
    public static AdManagerDeviceAttributesFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable, SecureSettingsWrapper secureSettingsWrapper) {
        return new AdManagerDeviceAttributesFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, secureSettingsWrapper);
    }

    @Override // javax.inject.Provider
    public AdManagerDeviceAttributesFeature get() {
        // Resolves every provider afresh on each call, so each get yields a new feature object.
        // Whether its dependencies are shared depends on the providers passed in.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get(), this.secureSettingsWrapperProvider.get());
    }
}
