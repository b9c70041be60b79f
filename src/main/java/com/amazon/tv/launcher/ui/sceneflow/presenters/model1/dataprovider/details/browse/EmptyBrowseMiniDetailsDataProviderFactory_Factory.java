/*
 * Builds EmptyBrowseMiniDetailsDataProviderFactory for Dagger from six providers that it stores
 * without calling. get resolves every provider in constructor parameter order and passes the
 * values to newInstance, which invokes the injected constructor. create wraps a set of providers
 * into this factory.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only final provider fields, so one instance can serve any number of get calls.
 */
public final class EmptyBrowseMiniDetailsDataProviderFactory_Factory implements Factory<EmptyBrowseMiniDetailsDataProviderFactory> {
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Supplies LauncherViewFactory, which the target stores as is and later passes to providers
   * expecting a ViewFactory.
   */
  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Feeds the last constructor parameter; the provider order here must keep matching the target
   * constructor.
   */
  private final Provider<PrimaryViewingOptionActionControllerFactory> viewingOptionActionControllerFactoryProvider;

  public EmptyBrowseMiniDetailsDataProviderFactory_Factory(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PrimaryViewingOptionActionControllerFactory> viewingOptionActionControllerFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.viewingOptionActionControllerFactoryProvider = viewingOptionActionControllerFactoryProvider;
  }

  /**
   * Each call asks every provider again and constructs a new factory. Whether the dependencies are
   * shared between results therefore depends on each provider's binding.
   */
  @Override
  public EmptyBrowseMiniDetailsDataProviderFactory get() {
    return newInstance(
        imageLoaderProvider.get(),
        viewFactoryProvider.get(),
        hintFetcherFactoryProvider.get(),
        metricsReporterProvider.get(),
        remoteSettingsProvider.get(),
        viewingOptionActionControllerFactoryProvider.get());
  }

  /**
   * Only wraps the providers, and none is called until get, so bindings can be wired before their
   * values exist.
   */
  public static EmptyBrowseMiniDetailsDataProviderFactory_Factory create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PrimaryViewingOptionActionControllerFactory> viewingOptionActionControllerFactoryProvider) {
    return new EmptyBrowseMiniDetailsDataProviderFactory_Factory(
        imageLoaderProvider,
        viewFactoryProvider,
        hintFetcherFactoryProvider,
        metricsReporterProvider,
        remoteSettingsProvider,
        viewingOptionActionControllerFactoryProvider);
  }

  /**
   * Takes already resolved values in the injected constructor's order, for callers that construct
   * the factory without providers.
   */
  public static EmptyBrowseMiniDetailsDataProviderFactory newInstance(ImageLoader imageLoader,
      LauncherViewFactory launcherViewFactory, IHintFetcherFactory hintFetcherFactory,
      IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
      PrimaryViewingOptionActionControllerFactory viewingOptionActionControllerFactory) {
    return new EmptyBrowseMiniDetailsDataProviderFactory(
        imageLoader,
        launcherViewFactory,
        hintFetcherFactory,
        metricsReporter,
        remoteSettings,
        viewingOptionActionControllerFactory);
  }
}
