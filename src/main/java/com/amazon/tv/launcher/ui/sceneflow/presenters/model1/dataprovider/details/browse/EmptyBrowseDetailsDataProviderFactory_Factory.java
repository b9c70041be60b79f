/*
 * Builds EmptyBrowseDetailsDataProviderFactory for Dagger from six providers. It stores the
 * providers without calling them. get resolves each one in the order the target constructor
 * declares its parameters and hands the results to newInstance, which calls the injected
 * constructor. create is the static way to build this factory from the providers.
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
 * Keeps nothing but its final provider fields, so one instance can serve any number of get calls.
 */
public final class EmptyBrowseDetailsDataProviderFactory_Factory implements Factory<EmptyBrowseDetailsDataProviderFactory> {
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Supplies LauncherViewFactory, the type the target constructor declares, even though the target
   * then stores it as a ViewFactory.
   */
  private final Provider<LauncherViewFactory> viewFactoryProvider;

  private final Provider<IHintFetcherFactory> hintFetcherFactoryProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider;

  public EmptyBrowseDetailsDataProviderFactory_Factory(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.hintFetcherFactoryProvider = hintFetcherFactoryProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.primaryViewingOptionActionControllerFactoryProvider = primaryViewingOptionActionControllerFactoryProvider;
  }

  /**
   * Each call asks every provider again and constructs a new
   * EmptyBrowseDetailsDataProviderFactory. Whether the dependencies are shared between results
   * therefore depends on how each provider is bound.
   */
  @Override
  public EmptyBrowseDetailsDataProviderFactory get() {
    return newInstance(
        imageLoaderProvider.get(),
        viewFactoryProvider.get(),
        hintFetcherFactoryProvider.get(),
        metricsReporterProvider.get(),
        remoteSettingsProvider.get(),
        primaryViewingOptionActionControllerFactoryProvider.get());
  }

  /**
   * Only wraps the given providers, and none of them is called until get. This lets bindings be
   * wired before their values exist.
   */
  public static EmptyBrowseDetailsDataProviderFactory_Factory create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<LauncherViewFactory> viewFactoryProvider,
      Provider<IHintFetcherFactory> hintFetcherFactoryProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PrimaryViewingOptionActionControllerFactory> primaryViewingOptionActionControllerFactoryProvider) {
    return new EmptyBrowseDetailsDataProviderFactory_Factory(
        imageLoaderProvider,
        viewFactoryProvider,
        hintFetcherFactoryProvider,
        metricsReporterProvider,
        remoteSettingsProvider,
        primaryViewingOptionActionControllerFactoryProvider);
  }

  /**
   * Takes already resolved values, in the same order as the injected constructor, for callers that
   * construct the factory without going through providers.
   */
  public static EmptyBrowseDetailsDataProviderFactory newInstance(ImageLoader imageLoader,
      LauncherViewFactory launcherViewFactory, IHintFetcherFactory hintFetcherFactory,
      IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
      PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
    return new EmptyBrowseDetailsDataProviderFactory(
        imageLoader,
        launcherViewFactory,
        hintFetcherFactory,
        metricsReporter,
        remoteSettings,
        primaryViewingOptionActionControllerFactory);
  }
}
