/*
 * Dagger members injector for ProfilePageNodePresenterDI. It holds one provider per dependency
 * and, for each instance passed in, fetches a value from every provider and hands it to the
 * matching package-private @Inject setter. The providers are called again on every injection, so
 * whether instances are shared depends on how each provider is scoped.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.analytics.ProfilePageNodePresenterAnalyticsTracker;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePageNodePresenterDI_MembersInjector implements MembersInjector<ProfilePageNodePresenterDI> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ProfilePageItemPresenterSelectorFactory> factoryProvider;

  private final Provider<ProfilePageNodePresenterAnalyticsTracker> profilePageNodePresenterAnalyticsTrackerProvider;

  private final Provider<ProfilePageNodeAdapter> adapterProvider;

  public ProfilePageNodePresenterDI_MembersInjector(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProfilePageItemPresenterSelectorFactory> factoryProvider,
      Provider<ProfilePageNodePresenterAnalyticsTracker> profilePageNodePresenterAnalyticsTrackerProvider,
      Provider<ProfilePageNodeAdapter> adapterProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.factoryProvider = factoryProvider;
    this.profilePageNodePresenterAnalyticsTrackerProvider = profilePageNodePresenterAnalyticsTrackerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static entry point that builds the injector from the four providers, taken in the same order
   * as the constructor's parameters.
   */
  public static MembersInjector<ProfilePageNodePresenterDI> create(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ProfilePageItemPresenterSelectorFactory> factoryProvider,
      Provider<ProfilePageNodePresenterAnalyticsTracker> profilePageNodePresenterAnalyticsTrackerProvider,
      Provider<ProfilePageNodeAdapter> adapterProvider) {
    return new ProfilePageNodePresenterDI_MembersInjector(remoteSettingsProvider, factoryProvider, profilePageNodePresenterAnalyticsTrackerProvider, adapterProvider);
  }

  /**
   * The setters run in a fixed order: remote settings, selector factory, analytics tracker,
   * adapter. Each setter only stores its argument, so none depends on another having run.
   */
  @Override
  public void injectMembers(ProfilePageNodePresenterDI instance) {
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetProfilePageItemPresenterSelectorFactory(instance, factoryProvider.get());
    injectSetProfilePageNodePresenterAnalyticsTracker(instance, profilePageNodePresenterAnalyticsTrackerProvider.get());
    injectSetProfilePageNodeAdapter(instance, adapterProvider.get());
  }

  /**
   * These static helpers can call the package-private setters because this class is in the
   * presenter's package.
   */
  public static void injectSetProfilePageItemPresenterSelectorFactory(
      ProfilePageNodePresenterDI instance,
      ProfilePageItemPresenterSelectorFactory profilePageItemPresenterSelectorFactory) {
    instance.setProfilePageItemPresenterSelectorFactory(profilePageItemPresenterSelectorFactory);
  }

  public static void injectSetProfilePageNodeAdapter(ProfilePageNodePresenterDI instance,
      ProfilePageNodeAdapter profilePageNodeAdapter) {
    instance.setProfilePageNodeAdapter(profilePageNodeAdapter);
  }

  public static void injectSetProfilePageNodePresenterAnalyticsTracker(
      ProfilePageNodePresenterDI instance,
      ProfilePageNodePresenterAnalyticsTracker profilePageNodePresenterAnalyticsTracker) {
    instance.setProfilePageNodePresenterAnalyticsTracker(profilePageNodePresenterAnalyticsTracker);
  }

  public static void injectSetRemoteSettings(ProfilePageNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }
}
