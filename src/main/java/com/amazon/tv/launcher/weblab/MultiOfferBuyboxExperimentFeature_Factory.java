/*
 * Injection provider for MultiOfferBuyboxExperimentFeature. It holds one provider per constructor
 * dependency, and each get resolves all five and builds a new feature with them in this order:
 * treatment task factory, sleep state observable, account verified observable, media browse cache
 * context, supported features. The static newInstance builds the same object from values already
 * in hand.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiOfferBuyboxExperimentFeature_Factory implements Factory<MultiOfferBuyboxExperimentFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    /**
     * Stores the five providers as given and defers resolving them until get, so building this
     * provider does not touch the dependencies.
     */
    public MultiOfferBuyboxExperimentFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
        this.sleepStateObservableProvider = sleepStateObservableProvider;
        this.userAccountVerifiedObservableProvider = userAccountVerifiedObservableProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
    }

    /**
     * Static counterpart to the constructor, returning a new provider on each call.
     */
    public static MultiOfferBuyboxExperimentFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider, Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider, Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        return new MultiOfferBuyboxExperimentFeature_Factory(treatmentTaskFactoryProvider, sleepStateObservableProvider, userAccountVerifiedObservableProvider, mediaBrowseCacheContextProvider, supportedFeaturesProvider);
    }

    /**
     * Argument order must match the feature constructor. The first three go to the sleep-aware
     * base class, and the last two are kept by the feature itself.
     */
    public static MultiOfferBuyboxExperimentFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable, MediaBrowseCacheContext mediaBrowseCacheContext, SupportedFeatures supportedFeatures) {
        return new MultiOfferBuyboxExperimentFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, mediaBrowseCacheContext, supportedFeatures);
    }

    @Override // javax.inject.Provider
    public MultiOfferBuyboxExperimentFeature get() {
        // Each call resolves every provider again and returns a new feature, so two gets give two
        // distinct objects unless something above this provider caches them.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get(), this.mediaBrowseCacheContextProvider.get(), this.supportedFeaturesProvider.get());
    }
}
