/*
 * Dagger factory for SkipGoHomeFeature, holding one provider for each of its four constructor
 * arguments. get builds a new feature on every call and asks each provider again, with nothing
 * cached. The private constructor leaves the static create method as the only way to get a
 * factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkipGoHomeFeature_Factory implements Factory {
    /**
     * Fields are sorted by name; only the constructor call in get decides which argument each one
     * supplies.
     */
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;

    /**
     * Arguments follow the feature's constructor: task factory, sleep observable, account-verified
     * observable, then remote settings.
     */
    public final Object get() {
        return new SkipGoHomeFeature(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get(), this.remoteSettingsProvider.get());
    }

    /**
     * Only stores the providers, so nothing is resolved until get runs.
     */
    private SkipGoHomeFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * The parameters come in constructor order, not field order; since all four provider types
     * differ, a mix-up would fail to compile.
     */
    public static Factory<SkipGoHomeFeature> create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new SkipGoHomeFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, remoteSettingsProvider);
    }
}
