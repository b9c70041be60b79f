package com.amazon.tv.launcher.weblab;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new NewTimerAlphaFeature on every get() by resolving its single
 * provider and passing the task factory to newInstance. create wraps the provider, and newInstance
 * builds directly from a task factory the caller holds.
 */
public final class NewTimerAlphaFeature_Factory implements Factory<NewTimerAlphaFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  public NewTimerAlphaFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
  }

  @Override
  public NewTimerAlphaFeature get() {
    // The provider is called on each get(), so every call gives a separate feature.
    return newInstance(treatmentTaskFactoryProvider.get());
  }

  public static NewTimerAlphaFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider) {
    return new NewTimerAlphaFeature_Factory(treatmentTaskFactoryProvider);
  }

  public static NewTimerAlphaFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
    return new NewTimerAlphaFeature(treatmentTaskFactory);
  }
}
