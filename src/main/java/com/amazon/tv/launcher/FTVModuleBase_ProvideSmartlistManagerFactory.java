/*
 * Supplies a SmartlistManager to Dagger by taking a SmartlistController and a ServiceController
 * from their providers and passing both to provideSmartlistManager on the stored FTVModuleBase.
 * The factory holds no built manager, so each get() call asks both providers and the module again.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.SmartlistController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSmartlistManagerFactory implements Factory<SmartlistManager> {
  private final FTVModuleBase module;

  private final Provider<SmartlistController> smartlistControllerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  public FTVModuleBase_ProvideSmartlistManagerFactory(FTVModuleBase module, Provider<SmartlistController> smartlistControllerProvider, Provider<ServiceController> serviceControllerProvider) {
    this.module = module;
    this.smartlistControllerProvider = smartlistControllerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
  }

  @Override
  public SmartlistManager get() {
    // The smartlist controller is fetched before the service controller; a throw from the first
    // stops the second from being asked.
    return provideSmartlistManager(module, smartlistControllerProvider.get(), serviceControllerProvider.get());
  }

  public static FTVModuleBase_ProvideSmartlistManagerFactory create(FTVModuleBase module, Provider<SmartlistController> smartlistControllerProvider, Provider<ServiceController> serviceControllerProvider) {
    return new FTVModuleBase_ProvideSmartlistManagerFactory(module, smartlistControllerProvider, serviceControllerProvider);
  }

  public static SmartlistManager provideSmartlistManager(FTVModuleBase instance,
      SmartlistController smartlistController, ServiceController serviceController) {
    // A null manager from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSmartlistManager(smartlistController, serviceController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
