/*
 * Dagger factory for FRFocusFeatureManager that holds one Provider per constructor dependency.
 * Nothing is resolved until get, which pulls each provider, casts the raw result to the expected
 * type and passes it to newInstance. A new manager is built on every get call, because this class
 * keeps no cached instance. Providers are raw types, so a provider returning the wrong type fails
 * with ClassCastException only when get runs. The argument order in create, the constructor and
 * newInstance must match the manager's constructor order.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.FRFocusAndAutoExpandFeature;
import com.amazon.tv.launcher.weblab.FRFocusSoundLevelReduceFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRFocusFeatureManager_Factory implements Factory {
    private final Provider frAutoplayFeatureManagerProvider;

    private final Provider frameworkUtilsProvider;
    private final Provider frFocusSoundLevelReduceFeatureProvider;

    private final Provider frExpandFeatureProvider;
    private final Provider burtonFeatureProvider;

    private final Provider remoteSettingsProvider;
    /**
     * Only stores the providers, so the dependencies are not created at this point.
     */
    public FRFocusFeatureManager_Factory(Provider remoteSettingsProvider, 
            Provider frAutoplayFeatureManagerProvider, 
            Provider frFocusSoundLevelReduceFeatureProvider, 
            Provider frExpandFeatureProvider, Provider burtonFeatureProvider, 
            Provider frameworkUtilsProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.frAutoplayFeatureManagerProvider = frAutoplayFeatureManagerProvider;
        this.frFocusSoundLevelReduceFeatureProvider = frFocusSoundLevelReduceFeatureProvider;
        this.frExpandFeatureProvider = frExpandFeatureProvider;
        this.burtonFeatureProvider = burtonFeatureProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
    }

    public static FRFocusFeatureManager_Factory create(Provider remoteSettingsProvider, 
            Provider frAutoplayFeatureManagerProvider, 
            Provider frFocusSoundLevelReduceFeatureProvider, 
            Provider frExpandFeatureProvider, Provider burtonFeatureProvider, 
            Provider frameworkUtilsProvider) {
        return new FRFocusFeatureManager_Factory(remoteSettingsProvider, 
                frAutoplayFeatureManagerProvider, frFocusSoundLevelReduceFeatureProvider, 
                frExpandFeatureProvider, burtonFeatureProvider, frameworkUtilsProvider);
    }

    /**
     * Builds the manager directly from ready instances and bypasses the providers.
     */
    public static FRFocusFeatureManager newInstance(RemoteSettings remoteSettings, 
            FRAutoplayFeatureManager frAutoplayFeatureManager, 
            FRFocusSoundLevelReduceFeature frFocusSoundLevelReduceFeature, 
            FRFocusAndAutoExpandFeature frExpandFeature, BurtonFeature burtonFeature, 
            FrameworkUtils frameworkUtils) {
        return new FRFocusFeatureManager(remoteSettings, frAutoplayFeatureManager, 
                frFocusSoundLevelReduceFeature, frExpandFeature, burtonFeature, frameworkUtils);
    }

    @Override
    public FRFocusFeatureManager get() {
        // Each call resolves all six providers in argument order.
        return newInstance((RemoteSettings) remoteSettingsProvider.get(), 
                (FRAutoplayFeatureManager) frAutoplayFeatureManagerProvider.get(), 
                (FRFocusSoundLevelReduceFeature) frFocusSoundLevelReduceFeatureProvider.get(), 
                (FRFocusAndAutoExpandFeature) frExpandFeatureProvider.get(), (BurtonFeature) burtonFeatureProvider.get(), 
                (FrameworkUtils) frameworkUtilsProvider.get());
    }
}
