/*
 * Builds a ComradeManager for Dagger from eleven dependencies, each held as a Provider and
 * resolved only when get runs. get pulls one value from every provider and passes them, with the
 * FTVModule instance, into the static provideComradeManager. That method forwards them to
 * module.provideComradeManager in the same order. The result is checked for null before it is
 * returned, so a module method that returns null fails at once with NullPointerException instead
 * of handing out a null manager. The factory keeps no state beyond the final fields set once in
 * the constructor.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideComradeManagerFactory implements Factory<ComradeManager> {
  /**
   * The provides method is invoked on this instance; a null module makes get throw
   * NullPointerException at the module call, after all providers have already been resolved.
   */
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ComradeChangeListener> changeListenerProvider;

  private final Provider<ComradePersistManager> persistManagerProvider;

  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<ReferenceFetchController> referenceFetchControllerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<LinearScrFeature> linearScrFeatureProvider;

  private final Provider<AppTransitionManager> appTransitionManagerProvider;

  /**
   * Only stores the providers without calling them, so constructing the factory creates no
   * dependency objects and cannot fail because of a provider.
   */
  public FTVModule_ProvideComradeManagerFactory(FTVModule module,
      Provider<Context> contextProvider, Provider<ComradeChangeListener> changeListenerProvider,
      Provider<ComradePersistManager> persistManagerProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.changeListenerProvider = changeListenerProvider;
    this.persistManagerProvider = persistManagerProvider;
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.mbCacheContextProvider = mbCacheContextProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.linearScrFeatureProvider = linearScrFeatureProvider;
    this.appTransitionManagerProvider = appTransitionManagerProvider;
  }

  @Override
  public ComradeManager get() {
    // Java evaluates these arguments left to right, so providers are queried in field order, from
    // context through appTransitionManager. If, say, the metrics reporter provider (fifth) throws,
    // the six providers after it are never called and no manager is built. Nothing is memoised, so
    // two calls to get mean two rounds of eleven provider lookups and two module calls.
    return provideComradeManager(module, contextProvider.get(), changeListenerProvider.get(), persistManagerProvider.get(), aivConnectorManagerProvider.get(), metricsReporterProvider.get(), mbCacheContextProvider.get(), cdaProducerProvider.get(), referenceFetchControllerProvider.get(), serviceControllerProvider.get(), linearScrFeatureProvider.get(), appTransitionManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twelve arguments in the same order.
   */
  public static FTVModule_ProvideComradeManagerFactory create(FTVModule module,
      Provider<Context> contextProvider, Provider<ComradeChangeListener> changeListenerProvider,
      Provider<ComradePersistManager> persistManagerProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider,
      Provider<AppTransitionManager> appTransitionManagerProvider) {
    return new FTVModule_ProvideComradeManagerFactory(module, contextProvider, changeListenerProvider, persistManagerProvider, aivConnectorManagerProvider, metricsReporterProvider, mbCacheContextProvider, cdaProducerProvider, referenceFetchControllerProvider, serviceControllerProvider, linearScrFeatureProvider, appTransitionManagerProvider);
  }

  /**
   * Static so a caller already holding the resolved values can build the manager without a factory
   * instance; the arguments are passed through unchecked, so null inputs reach the module method
   * as they are.
   */
  public static ComradeManager provideComradeManager(FTVModule module, Context context,
      ComradeChangeListener changeListener, ComradePersistManager persistManager,
      AivConnectorManager aivConnectorManager, IMetricsReporter metricsReporter,
      MediaBrowseCacheContext mbCacheContext, CdaProducer cdaProducer,
      ReferenceFetchController referenceFetchController, ServiceController serviceController,
      LinearScrFeature linearScrFeature, AppTransitionManager appTransitionManager) {
    // The null check covers only the return value; the message names the non-@Nullable @Provides
    // contract the module method must keep.
    return Preconditions.checkNotNull(module.provideComradeManager(context, changeListener, persistManager, aivConnectorManager, metricsReporter, mbCacheContext, cdaProducer, referenceFetchController, serviceController, linearScrFeature, appTransitionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
