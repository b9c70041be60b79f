/*
 * Assembles a SmartlistManager from a SmartlistController, a ServiceController and an MBProxy
 * through the module's provideSmartlistManager. The factory keeps the module and three Providers
 * and reads all three, in that order, on every get(). It relies on the static helper to reject a
 * null manager.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.common.MBProxy;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.SmartlistController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSmartlistManagerFactory implements Factory<SmartlistManager> {
    private final FTVModule module;
    /**
     * Read first in get(); if it throws, the ServiceController and MBProxy Providers are never
     * queried.
     */
    private final Provider<SmartlistController> smartlistControllerProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<MBProxy> mbProxyProvider;

    public FTVModule_ProvideSmartlistManagerFactory(FTVModule module, Provider<SmartlistController> smartlistControllerProvider, Provider<ServiceController> serviceControllerProvider, Provider<MBProxy> mbProxyProvider) {
        this.module = module;
        this.smartlistControllerProvider = smartlistControllerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.mbProxyProvider = mbProxyProvider;
    }

    public SmartlistManager get() {
        // Nothing is memoized, so two calls may yield two managers unless the module or the
        // Providers return shared instances.
        return provideSmartlistManager(this.module, (SmartlistController) this.smartlistControllerProvider.get(), (ServiceController) this.serviceControllerProvider.get(), (MBProxy) this.mbProxyProvider.get());
    }

    public static FTVModule_ProvideSmartlistManagerFactory create(FTVModule module, Provider<SmartlistController> smartlistControllerProvider, Provider<ServiceController> serviceControllerProvider, Provider<MBProxy> mbProxyProvider) {
        return new FTVModule_ProvideSmartlistManagerFactory(module, smartlistControllerProvider, serviceControllerProvider, mbProxyProvider);
    }

    /**
     * Callers that hold resolved dependencies can use this directly; a null from the module
     * becomes a NullPointerException with the message below.
     */
    public static SmartlistManager provideSmartlistManager(FTVModule instance, SmartlistController smartlistController, ServiceController serviceController, MBProxy mbProxy) {
        return (SmartlistManager) Preconditions.checkNotNull(instance.provideSmartlistManager(smartlistController, serviceController, mbProxy), "Cannot return null from a non-@Nullable @Provides method");
    }
}
