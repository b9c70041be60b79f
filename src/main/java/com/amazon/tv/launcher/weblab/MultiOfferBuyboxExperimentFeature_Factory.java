package com.amazon.tv.launcher.weblab;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. get() builds a new feature each time. The argument order must match the feature
 * constructor: treatment tasks, sleep state, account verified, media browse cache, supported
 * features.
 */
public final class MultiOfferBuyboxExperimentFeature_Factory implements Factory<MultiOfferBuyboxExperimentFeature> {
    private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;
    private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;
    private final Provider<BuellerApplication.UserAccountVerifiedObservable> userAccountVerifiedObservableProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    public MultiOfferBuyboxExperimentFeature_Factory(Provider<AsyncWeblabTreatmentTaskFactory> provider, Provider<SleepIntentController.SleepStateObservable> provider2, Provider<BuellerApplication.UserAccountVerifiedObservable> provider3, Provider<MediaBrowseCacheContext> provider4, Provider<SupportedFeatures> provider5) {
        this.treatmentTaskFactoryProvider = provider;
        this.sleepStateObservableProvider = provider2;
        this.userAccountVerifiedObservableProvider = provider3;
        this.mediaBrowseCacheContextProvider = provider4;
        this.supportedFeaturesProvider = provider5;
    }

    public static MultiOfferBuyboxExperimentFeature_Factory create(Provider<AsyncWeblabTreatmentTaskFactory> provider, Provider<SleepIntentController.SleepStateObservable> provider2, Provider<BuellerApplication.UserAccountVerifiedObservable> provider3, Provider<MediaBrowseCacheContext> provider4, Provider<SupportedFeatures> provider5) {
        return new MultiOfferBuyboxExperimentFeature_Factory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds the feature directly from ready values, skipping the providers.
     */
    public static MultiOfferBuyboxExperimentFeature newInstance(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable, MediaBrowseCacheContext mediaBrowseCacheContext, SupportedFeatures supportedFeatures) {
        return new MultiOfferBuyboxExperimentFeature(asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable, mediaBrowseCacheContext, supportedFeatures);
    }

    @Override // javax.inject.Provider
    public MultiOfferBuyboxExperimentFeature get() {
        // Resolves all five providers on every call, in constructor order. The new instance does
        // not share state with earlier ones unless the providers return shared objects.
        return newInstance(this.treatmentTaskFactoryProvider.get(), this.sleepStateObservableProvider.get(), this.userAccountVerifiedObservableProvider.get(), this.mediaBrowseCacheContextProvider.get(), this.supportedFeaturesProvider.get());
    }
}
