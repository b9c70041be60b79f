/*
 * Static helpers, each forwarding one dependency to the matching package-private @Inject setter on
 * ExperienceChangedReceiver; sharing the package is what lets them reach those setters. The class
 * is abstract and never instantiated itself.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.MembersInjector;

public abstract class ExperienceChangedReceiver_MembersInjector implements MembersInjector<ExperienceChangedReceiver> {
  /**
   * Each helper only calls the setter, so a null passed here is stored as is and surfaces later
   * when onReceive uses the field.
   */
  public static void injectSetAppstoreServiceConnectionManager(
      ExperienceChangedReceiver receiver, AppstoreServiceConnectionManager manager) {
    receiver.setAppstoreServiceConnectionManager(manager);
  }

  public static void injectSetEndpointConfig(ExperienceChangedReceiver receiver, IEndpointConfig config) {
    receiver.setEndpointConfig(config);
  }

  public static void injectSetLauncherLibrarySettings(ExperienceChangedReceiver receiver,
      LauncherLibrarySettings settings) {
    receiver.setLauncherLibrarySettings(settings);
  }

  public static void injectSetLogWrapper(ExperienceChangedReceiver receiver, LogWrapper wrapper) {
    receiver.setLogWrapper(wrapper);
  }

  public static void injectSetUserAccountManager(ExperienceChangedReceiver receiver,
      UserAccountManager manager) {
    receiver.setUserAccountManager(manager);
  }
}
