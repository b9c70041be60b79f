/*
 * Produces a PackageChangeEventReceiver as a Dagger Factory. It passes the BuellerApplication,
 * NavMenuController, RemoteSettings, a Handler and SupportedFeatures to the module's
 * providePackageChangeEventReceiver. The module and five providers are captured at construction.
 * Each get() resolves the providers in parameter order and hands the values to the static method,
 * which throws a NullPointerException if the module returns null.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.PackageChangeEventReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidePackageChangeEventReceiverFactory implements Factory<PackageChangeEventReceiver> {
    private final Provider<BuellerApplication> buellerApplicationProvider;
    /**
     * This class does not check which Looper the Handler uses; it passes on whatever the provider
     * returns.
     */
    private final Provider<Handler> mainHandlerProvider;
    private final FTVModuleBase module;
    /**
     * Whatever it costs to supply a NavMenuController is paid inside this factory's get(), because
     * the provider is resolved there on every call.
     */
    private final Provider<NavMenuController> navMenuControllerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    public FTVModuleBase_ProvidePackageChangeEventReceiverFactory(FTVModuleBase module, Provider<BuellerApplication> buellerApplicationProvider, Provider<NavMenuController> navMenuControllerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<Handler> mainHandlerProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        this.module = module;
        this.buellerApplicationProvider = buellerApplicationProvider;
        this.navMenuControllerProvider = navMenuControllerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.mainHandlerProvider = mainHandlerProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
    }

    public static FTVModuleBase_ProvidePackageChangeEventReceiverFactory create(FTVModuleBase module, Provider<BuellerApplication> buellerApplicationProvider, Provider<NavMenuController> navMenuControllerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<Handler> mainHandlerProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        return new FTVModuleBase_ProvidePackageChangeEventReceiverFactory(module, buellerApplicationProvider, navMenuControllerProvider, remoteSettingsProvider, mainHandlerProvider, supportedFeaturesProvider);
    }

    /**
     * Values reach the module in the order declared here: application, nav menu controller, remote
     * settings, handler, supported features. A null return becomes a NullPointerException with the
     * message shown.
     */
    public static PackageChangeEventReceiver providePackageChangeEventReceiver(FTVModuleBase instance, BuellerApplication buellerApplication, NavMenuController navMenuController, RemoteSettings remoteSettings, Handler mainHandler, SupportedFeatures supportedFeatures) {
        return (PackageChangeEventReceiver) Preconditions.checkNotNull(instance.providePackageChangeEventReceiver(buellerApplication, navMenuController, remoteSettings, mainHandler, supportedFeatures), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Providers are invoked left to right. If one throws, the ones after it are skipped and no
     * receiver is built.
     */
    public PackageChangeEventReceiver get() {
        return providePackageChangeEventReceiver(this.module, (BuellerApplication) this.buellerApplicationProvider.get(), (NavMenuController) this.navMenuControllerProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (Handler) this.mainHandlerProvider.get(), (SupportedFeatures) this.supportedFeaturesProvider.get());
    }
}
