/*
 * Supplies JarvisOneDotSixNavbarGatingFeature instances to Dagger from four Providers, one for
 * each constructor parameter of the feature. Besides the weblab collaborators, these include the
 * MediaBrowse cache handle and the metrics reporter. get resolves every provider and forwards the
 * values through newInstance to the constructor, producing a new feature on each call.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JarvisOneDotSixNavbarGatingFeature_Factory implements Factory<JarvisOneDotSixNavbarGatingFeature> {
  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider;

  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Only stores the four providers; none of them is called until get runs.
   */
  public JarvisOneDotSixNavbarGatingFeature_Factory(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public JarvisOneDotSixNavbarGatingFeature get() {
    // Four provider calls in the order the feature constructor takes its parameters. Since all
    // four types differ, passing them in the wrong order would not compile.
    return newInstance(
        treatmentTaskFactoryProvider.get(),
        sleepStateObservableProvider.get(),
        mediaBrowseCacheContextProvider.get(),
        metricsReporterProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static JarvisOneDotSixNavbarGatingFeature_Factory create(
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<SleepIntentController.SleepStateObservable> sleepStateObservableProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<IMetricsReporter> metricsReporterProvider) {
    return new JarvisOneDotSixNavbarGatingFeature_Factory(
        treatmentTaskFactoryProvider,
        sleepStateObservableProvider,
        mediaBrowseCacheContextProvider,
        metricsReporterProvider);
  }

  /**
   * Builds the feature from values that are already resolved. The parameter named
   * treatmentTaskFactoryProvider holds a factory instance, not a Provider.
   */
  public static JarvisOneDotSixNavbarGatingFeature newInstance(
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactoryProvider,
      SleepIntentController.SleepStateObservable sleepStateObservable, MediaBrowseCacheContext mediaBrowseCacheContext,
      IMetricsReporter firetvDeviceMetricsLibrary) {
    return new JarvisOneDotSixNavbarGatingFeature(treatmentTaskFactoryProvider, sleepStateObservable, mediaBrowseCacheContext, firetvDeviceMetricsLibrary);
  }
}
