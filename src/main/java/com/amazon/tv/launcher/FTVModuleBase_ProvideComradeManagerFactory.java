/*
 * Supplies a ComradeManager to the Dagger graph by resolving twelve dependencies from their
 * Providers and passing them to FTVModuleBase.provideComradeManager. Callers build one factory
 * through create, then call get each time a ComradeManager is needed. get pulls every dependency,
 * delegates to the static provideComradeManager, and that method rejects a null result. Nothing is
 * cached in this class, so each get call runs the module method again and asks every provider
 * again.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.ComradeChangeListener;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ComradePersistManager;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideComradeManagerFactory implements Factory<ComradeManager> {
  /**
   * Module instance whose provideComradeManager builds the result; it is held for the factory's
   * life and used on every get call.
   */
  private final FTVModuleBase module;

  /**
   * Each provider field is dereferenced only inside get, never at construction, so holding a
   * provider here does not build its dependency.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ComradeChangeListener> changeListenerProvider;

  private final Provider<ComradePersistManager> persistManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<MediaBrowseCacheContext> mbCacheContextProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ReferenceFetchController> referenceFetchControllerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<LinearScrFeature> linearScrFeatureProvider;

  /**
   * Only stores references. A null provider is not detected here; it fails later with
   * NullPointerException when get calls get() on it.
   */
  public FTVModuleBase_ProvideComradeManagerFactory(
      FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<ComradeChangeListener> changeListenerProvider,
      Provider<ComradePersistManager> persistManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.changeListenerProvider = changeListenerProvider;
    this.persistManagerProvider = persistManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.mbCacheContextProvider = mbCacheContextProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.referenceFetchControllerProvider = referenceFetchControllerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.linearScrFeatureProvider = linearScrFeatureProvider;
  }

  /**
   * Static alternative to the constructor with the same arguments in the same order.
   */
  public static FTVModuleBase_ProvideComradeManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<ComradeChangeListener> changeListenerProvider,
      Provider<ComradePersistManager> persistManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<MediaBrowseCacheContext> mbCacheContextProvider,
      Provider<CdaProducer> cdaProducerProvider, Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ReferenceFetchController> referenceFetchControllerProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<LinearScrFeature> linearScrFeatureProvider) {
    return new FTVModuleBase_ProvideComradeManagerFactory(module, contextProvider, changeListenerProvider, persistManagerProvider, executorServiceProvider, aivConnectorManagerProvider, metricsReporterProvider, mbCacheContextProvider, cdaProducerProvider, remoteSettingsProvider, referenceFetchControllerProvider, serviceControllerProvider, linearScrFeatureProvider);
  }

  /**
   * Lets a caller that already holds all twelve resolved objects build a ComradeManager without
   * providers, while keeping the same null rejection that get applies.
   */
  public static ComradeManager provideComradeManager(FTVModuleBase instance, Context context,
      ComradeChangeListener changeListener, ComradePersistManager persistManager,
      ExecutorService executorService, AivConnectorManager aivConnectorManager,
      IMetricsReporter metricsReporter, MediaBrowseCacheContext mbCacheContext,
      CdaProducer cdaProducer, RemoteSettings remoteSettings,
      ReferenceFetchController referenceFetchController, ServiceController serviceController,
      LinearScrFeature linearScrFeature) {
    // checkNotNull throws NullPointerException carrying this message if the module returns null,
    // so a null never reaches an injection site; a non-null result is returned unchanged.
    return Preconditions.checkNotNull(instance.provideComradeManager(context, changeListener, persistManager, executorService, aivConnectorManager, metricsReporter, mbCacheContext, cdaProducer, remoteSettings, referenceFetchController, serviceController, linearScrFeature), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ComradeManager get() {
    // Java evaluates arguments left to right, so contextProvider is asked first and
    // linearScrFeatureProvider last, all before the module method runs; if any provider throws,
    // the later ones and provideComradeManager are skipped. Two get calls make 24 provider calls
    // and two module calls.
    return provideComradeManager(module, contextProvider.get(), changeListenerProvider.get(), persistManagerProvider.get(), executorServiceProvider.get(), aivConnectorManagerProvider.get(), metricsReporterProvider.get(), mbCacheContextProvider.get(), cdaProducerProvider.get(), remoteSettingsProvider.get(), referenceFetchControllerProvider.get(), serviceControllerProvider.get(), linearScrFeatureProvider.get());
  }
}
