/*
 * Supplies a PackageChangeEventReceiver that the module assembles from five dependencies: the
 * application object, the NavMenuController, RemoteSettings, a Handler and SupportedFeatures.
 * get() resolves all five through their providers, in that order, on every call. It passes them
 * with the module to the static helper, which rejects a null module result with a
 * NullPointerException carrying a fixed message. Because the NavMenuController is resolved eagerly
 * here, building a receiver also builds or fetches a controller through that controller's own
 * provider.
 */
package com.amazon.tv.launcher;

import android.os.Handler;

import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.PackageChangeEventReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidePackageChangeEventReceiverFactory implements Factory<PackageChangeEventReceiver> {
    private final Provider<BuellerApplication> buellerApplicationProvider;
    /**
     * The Handler passed to the module; which thread's Looper backs it is decided by the Provider
     * supplied at construction, not here.
     */
    private final Provider<Handler> mainHandlerProvider;
    private final FTVModule module;
    private final Provider<NavMenuController> navMenuControllerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<SupportedFeatures> supportedFeaturesProvider;

    public FTVModule_ProvidePackageChangeEventReceiverFactory(FTVModule module, Provider<BuellerApplication> buellerApplicationProvider, Provider<NavMenuController> navMenuControllerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<Handler> mainHandlerProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        this.module = module;
        this.buellerApplicationProvider = buellerApplicationProvider;
        this.navMenuControllerProvider = navMenuControllerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.mainHandlerProvider = mainHandlerProvider;
        this.supportedFeaturesProvider = supportedFeaturesProvider;
    }

    public static FTVModule_ProvidePackageChangeEventReceiverFactory create(FTVModule module, Provider<BuellerApplication> buellerApplicationProvider, Provider<NavMenuController> navMenuControllerProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<Handler> mainHandlerProvider, Provider<SupportedFeatures> supportedFeaturesProvider) {
        return new FTVModule_ProvidePackageChangeEventReceiverFactory(module, buellerApplicationProvider, navMenuControllerProvider, remoteSettingsProvider, mainHandlerProvider, supportedFeaturesProvider);
    }

    /**
     * The features parameter is fed from supportedFeaturesProvider. In this helper, in create()
     * and in the constructor, the Handler comes before the features, and callers must keep that
     * order.
     */
    public static PackageChangeEventReceiver providePackageChangeEventReceiver(FTVModule module, BuellerApplication buellerApplication, NavMenuController navMenuController, RemoteSettings remoteSettings, Handler mainHandler, SupportedFeatures features) {
        return (PackageChangeEventReceiver) Preconditions.checkNotNull(module.providePackageChangeEventReceiver(buellerApplication, navMenuController, remoteSettings, mainHandler, features), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public PackageChangeEventReceiver get() {
        // No receiver is cached; each call builds a new one unless the surrounding graph scopes
        // this factory.
        return providePackageChangeEventReceiver(this.module, this.buellerApplicationProvider.get(), this.navMenuControllerProvider.get(), this.remoteSettingsProvider.get(), this.mainHandlerProvider.get(), this.supportedFeaturesProvider.get());
    }
}
