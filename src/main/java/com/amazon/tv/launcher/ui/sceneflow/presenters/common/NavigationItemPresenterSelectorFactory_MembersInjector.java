/*
 * Performs setter injection on an existing NavigationItemPresenterSelectorFactory. The constructor
 * has already supplied the ImageLoader, so only the metrics reporter and remote settings are
 * handled here. injectMembers pulls one value from each provider and passes it to the matching
 * package-private setter. The static helpers let other code, such as the factory's get, do the
 * same without an injector instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("PMD")
public final class NavigationItemPresenterSelectorFactory_MembersInjector implements MembersInjector<NavigationItemPresenterSelectorFactory> {
  private final Provider<IMetricsReporter> metricsProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public NavigationItemPresenterSelectorFactory_MembersInjector(
      Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    this.metricsProvider = metricsProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public void injectMembers(NavigationItemPresenterSelectorFactory instance) {
    // Setting a value again replaces the earlier one, since each setter just overwrites its field.
    injectSetMetrics(instance, metricsProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
  }

  public static MembersInjector<NavigationItemPresenterSelectorFactory> create(
      Provider<IMetricsReporter> metricsProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    return new NavigationItemPresenterSelectorFactory_MembersInjector(metricsProvider, remoteSettingsProvider);
  }

  public static void injectSetMetrics(NavigationItemPresenterSelectorFactory instance,
      IMetricsReporter metrics) {
    instance.setMetrics(metrics);
  }

  public static void injectSetRemoteSettings(NavigationItemPresenterSelectorFactory instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }
}
