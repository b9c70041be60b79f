/*
 * Produces an AivContentCachingManager from an AivConnectorManager, RemoteSettings and a
 * ServiceController, all obtained from providers at call time. get() resolves them and passes them
 * to the module's provideAivContentCachingManager, and a null return is turned into a
 * NullPointerException. No instance is cached here, so each get() call creates whatever the module
 * method returns afresh.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivConnectorManager;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAivContentCachingManagerFactory implements Factory<AivContentCachingManager> {
  private final FTVModuleBase module;

  /**
   * Read only in get(), so the connector manager is obtained lazily each time a caching manager is
   * built.
   */
  private final Provider<AivConnectorManager> aivConnectorManagerProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<ServiceController> controllerProvider;

  public FTVModuleBase_ProvideAivContentCachingManagerFactory(FTVModuleBase module,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ServiceController> controllerProvider) {
    this.module = module;
    this.aivConnectorManagerProvider = aivConnectorManagerProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.controllerProvider = controllerProvider;
  }

  /**
   * Same as calling the constructor; argument order must match module, connector manager, remote
   * settings, controller.
   */
  public static FTVModuleBase_ProvideAivContentCachingManagerFactory create(FTVModuleBase module,
      Provider<AivConnectorManager> aivConnectorManagerProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<ServiceController> controllerProvider) {
    return new FTVModuleBase_ProvideAivContentCachingManagerFactory(module, aivConnectorManagerProvider, remoteSettingsProvider, controllerProvider);
  }

  /**
   * Static path for callers that already have the three dependencies; checkNotNull throws with the
   * message below when the module returns null.
   */
  public static AivContentCachingManager provideAivContentCachingManager(FTVModuleBase instance,
      AivConnectorManager aivConnectorManager, RemoteSettings remoteSettings,
      ServiceController controller) {
    return Preconditions.checkNotNull(instance.provideAivContentCachingManager(aivConnectorManager, remoteSettings, controller), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AivContentCachingManager get() {
    // Providers are queried left to right: connector manager, then remote settings, then the
    // service controller.
    return provideAivContentCachingManager(module, aivConnectorManagerProvider.get(), remoteSettingsProvider.get(), controllerProvider.get());
  }
}
