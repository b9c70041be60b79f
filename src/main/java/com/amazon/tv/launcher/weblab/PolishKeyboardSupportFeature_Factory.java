/*
 * Gives Dagger PolishKeyboardSupportFeature instances, each built from the
 * AsyncWeblabTreatmentTaskFactory that the single stored provider returns. The BuellerSettings
 * dependency seen in sibling factories is absent because the feature's constructor takes only the
 * task factory.
 */
package com.amazon.tv.launcher.weblab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolishKeyboardSupportFeature_Factory implements Factory<PolishKeyboardSupportFeature> {
  /**
   * Queried anew on each get() rather than once at construction.
   */
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public PolishKeyboardSupportFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public PolishKeyboardSupportFeature get() {
    // Each call constructs a separate feature object; the factory keeps no reference to it.
    return new PolishKeyboardSupportFeature(treatmentTaskFactoryProvider.get());
  }

  public static PolishKeyboardSupportFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new PolishKeyboardSupportFeature_Factory(treatmentTaskFactoryProvider);
  }

  /** Proxies {@link PolishKeyboardSupportFeature#PolishKeyboardSupportFeature(AsyncWeblabTreatmentTaskFactory)}. */
  public static PolishKeyboardSupportFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new PolishKeyboardSupportFeature(treatmentTaskFactory);
  }
}
