/*
 * Builds MultiOfferBuyboxFeatureManager objects from two providers. The create method wraps the
 * providers in a factory; get pulls one value from each provider and hands both to newInstance,
 * which calls the manager's constructor. Each get call produces a new manager rather than reusing
 * an earlier one.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.weblab.MultiOfferBuyboxExperimentFeature;
import com.amazon.tv.launcher.weblab.MultiOfferBuyboxGatingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiOfferBuyboxFeatureManager_Factory implements Factory<MultiOfferBuyboxFeatureManager> {
  private final Provider<MultiOfferBuyboxExperimentFeature> multiOfferBuyboxExperimentFeatureProvider;

  private final Provider<MultiOfferBuyboxGatingFeature> multiOfferBuyboxGatingFeatureProvider;

  public MultiOfferBuyboxFeatureManager_Factory(
      Provider<MultiOfferBuyboxExperimentFeature> multiOfferBuyboxExperimentFeatureProvider,
      Provider<MultiOfferBuyboxGatingFeature> multiOfferBuyboxGatingFeatureProvider) {
    this.multiOfferBuyboxExperimentFeatureProvider = multiOfferBuyboxExperimentFeatureProvider;
    this.multiOfferBuyboxGatingFeatureProvider = multiOfferBuyboxGatingFeatureProvider;
  }

  @Override
  public MultiOfferBuyboxFeatureManager get() {
    // The experiment feature provider is read before the gating feature provider, matching the
    // constructor's parameter order.
    return newInstance(multiOfferBuyboxExperimentFeatureProvider.get(), multiOfferBuyboxGatingFeatureProvider.get());
  }

  public static MultiOfferBuyboxFeatureManager_Factory create(
      Provider<MultiOfferBuyboxExperimentFeature> multiOfferBuyboxExperimentFeatureProvider,
      Provider<MultiOfferBuyboxGatingFeature> multiOfferBuyboxGatingFeatureProvider) {
    return new MultiOfferBuyboxFeatureManager_Factory(multiOfferBuyboxExperimentFeatureProvider, multiOfferBuyboxGatingFeatureProvider);
  }

  /**
   * Builds a manager from values already in hand, bypassing the providers entirely.
   */
  public static MultiOfferBuyboxFeatureManager newInstance(
      MultiOfferBuyboxExperimentFeature multiOfferBuyboxExperimentFeature,
      MultiOfferBuyboxGatingFeature multiOfferBuyboxGatingFeature) {
    return new MultiOfferBuyboxFeatureManager(multiOfferBuyboxExperimentFeature, multiOfferBuyboxGatingFeature);
  }
}
