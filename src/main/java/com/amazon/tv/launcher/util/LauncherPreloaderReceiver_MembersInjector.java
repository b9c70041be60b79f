/*
 * Static helpers that set the four LauncherPreloaderReceiver dependencies, each by calling the
 * receiver's matching @Inject setter with a value the caller supplies.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;

import dagger.MembersInjector;

public abstract class LauncherPreloaderReceiver_MembersInjector implements MembersInjector<LauncherPreloaderReceiver> {
  /**
   * Must stay in the receiver's package because the setters it calls have package access; none of
   * these methods checks for null or enforces an order.
   */
  public static void injectSetPresentationConfig(LauncherPreloaderReceiver instance,
      PresentationConfig presentationConfig) {
    instance.setPresentationConfig(presentationConfig);
  }

  public static void injectSetProviderMetadataController(LauncherPreloaderReceiver instance,
      ProviderMetadataController providerMetadataController) {
    instance.setProviderMetadataController(providerMetadataController);
  }

  public static void injectSetRemoteSettings(LauncherPreloaderReceiver instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetResourceCachingSystem(LauncherPreloaderReceiver instance,
      ResourceCachingSystem resourceCachingSystem) {
    instance.setResourceCachingSystem(resourceCachingSystem);
  }
}
