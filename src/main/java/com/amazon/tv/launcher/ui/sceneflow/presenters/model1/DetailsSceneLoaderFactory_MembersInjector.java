/*
 * Sets the two onboarding feature fields of an existing DetailsSceneLoaderFactory. injectMembers
 * pulls one value from each stored provider and assigns it through the two static helpers. Those
 * helpers write the protected fields directly, which works because this class shares their
 * package. DetailsSceneLoaderFactory_Factory calls the same helpers after construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsSceneLoaderFactory_MembersInjector implements MembersInjector<DetailsSceneLoaderFactory> {
  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider;

  public DetailsSceneLoaderFactory_MembersInjector(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider) {
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.mOnboardDetailsPageToHintsFeatureProvider = mOnboardDetailsPageToHintsFeatureProvider;
  }

  public static MembersInjector<DetailsSceneLoaderFactory> create(
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider) {
    return new DetailsSceneLoaderFactory_MembersInjector(mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardDetailsPageToHintsFeatureProvider);
  }

  /**
   * Reads each provider once per call and assigns the gating feature before the details page
   * feature. Calling it again replaces both values with whatever the providers return at that
   * time.
   */
  @Override
  public void injectMembers(DetailsSceneLoaderFactory instance) {
    injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    injectMOnboardDetailsPageToHintsFeature(instance, mOnboardDetailsPageToHintsFeatureProvider.get());
  }

  /**
   * Plain field assignment with no null check, unlike the setter on the factory, so a null
   * argument leaves the field null.
   */
  public static void injectMOnboardPagesToHintsViewGatingFeature(
      DetailsSceneLoaderFactory instance,
      OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature) {
    instance.mOnboardPagesToHintsViewGatingFeature = mOnboardPagesToHintsViewGatingFeature;
  }

  /**
   * Same direct assignment, applied to the details page feature field.
   */
  public static void injectMOnboardDetailsPageToHintsFeature(
      DetailsSceneLoaderFactory instance,
      OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature) {
    instance.mOnboardDetailsPageToHintsFeature = mOnboardDetailsPageToHintsFeature;
  }
}
