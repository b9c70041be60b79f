/*
 * Supplies MultiOfferBuyboxGatingFeature objects to Dagger. The constructor keeps five providers,
 * and each get() call pulls one value from every provider and hands them to newInstance, which
 * calls the feature's constructor. create is a static shortcut for the constructor, and
 * newInstance builds the feature from values already at hand, with no providers involved. Nothing
 * is cached here, so every get() call runs the feature constructor again, and any sharing of one
 * instance must be arranged by whoever holds this factory.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiOfferBuyboxGatingFeature_Factory implements Factory {
    /**
     * Providers are stored rather than resolved, so no dependency is looked up until get() runs.
     */
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    public MultiOfferBuyboxGatingFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
            Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
            Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider,
            Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
            Provider<SupportedFeatures> supportedFeaturesProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
    }

    @Override // javax.inject.Provider
    public MultiOfferBuyboxGatingFeature get() {
        // Providers are asked in constructor-parameter order: task factory, sleep observable,
        // account observable, cache context, supported features. A provider whose get() has side
        // effects therefore runs before every provider listed after it.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get(), this.mediaBrowseCacheContextProvider.get(), this.supportedFeaturesProvider.get());
    }

    /**
     * Equivalent to calling the public constructor with the same five providers.
     */
    public static MultiOfferBuyboxGatingFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        return new MultiOfferBuyboxGatingFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, mediaBrowseCacheContextProvider, supportedFeaturesProvider);
    }

    /**
     * Passes each argument straight through in the order the feature constructor takes them, and
     * checks none of them here.
     */
    public static MultiOfferBuyboxGatingFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable, MediaBrowseCacheContext mediaBrowseCacheContext, SupportedFeatures supportedFeatures) {
        return new MultiOfferBuyboxGatingFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, mediaBrowseCacheContext, supportedFeatures);
    }
}
