/*
 * Builds ready-to-use NavigationItemPresenterSelectorFactory objects from three providers. get
 * calls the constructor with an ImageLoader, then hands the new instance to the static setter
 * helpers in NavigationItemPresenterSelectorFactory_MembersInjector for the metrics reporter and
 * remote settings. The constructor must run before those setters, since they need the instance.
 * Until both setters have run, createFor would pass null metrics and remote settings into every
 * selector it builds.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("PMD")
public final class NavigationItemPresenterSelectorFactory_Factory implements Factory<NavigationItemPresenterSelectorFactory> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public NavigationItemPresenterSelectorFactory_Factory(Provider<ImageLoader> imageLoaderProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.metricsProvider = metricsProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public NavigationItemPresenterSelectorFactory get() {
    // Each call builds a new instance and pulls one fresh value from each provider.
    NavigationItemPresenterSelectorFactory instance = newInstance(imageLoaderProvider.get());
    NavigationItemPresenterSelectorFactory_MembersInjector.injectSetMetrics(instance, metricsProvider.get());
    NavigationItemPresenterSelectorFactory_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    return instance;
  }

  public static NavigationItemPresenterSelectorFactory_Factory create(
      Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new NavigationItemPresenterSelectorFactory_Factory(imageLoaderProvider, metricsProvider, remoteSettingsProvider);
  }

  /**
   * Runs the constructor only, so metrics and remote settings stay null until the setters are
   * called.
   */
  public static NavigationItemPresenterSelectorFactory newInstance(ImageLoader imageLoader) {
    return new NavigationItemPresenterSelectorFactory(imageLoader);
  }
}
