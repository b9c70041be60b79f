/*
 * Dagger Factory that builds a PreemptivePreloader from seven injected providers. Each get() asks
 * every provider for an instance and passes them in constructor order through newInstance, so
 * every call makes a new preloader. Whether the dependencies inside are shared depends on how each
 * provider is scoped. create wraps the constructor, and newInstance builds directly from ready
 * instances without providers.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreemptivePreloader_Factory implements Factory<PreemptivePreloader> {
   /**
    * Fields are declared in a different order from the constructor parameters. Argument order is
    * fixed only by the signatures of the constructor, create and newInstance, so those three must
    * change together.
    */
   private final Provider<IEndpointConfig> endpointConfigProvider;
   private final Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> preloadingUtilFactoryProvider;
   private final Provider<RemoteSettings> remoteSettingsProvider;
   private final Provider<SecureSettingsWrapper> secureSettingsWrapperProvider;
   private final Provider<SmartlistManager> smartlistManagerProvider;
   private final Provider<ResourceCachingSystem> videoUrlCacheProvider;
   private final Provider<MbCacheTrimmer> l2CacheTrimmerProvider;

    /**
     * homescreensPreloadingUtilProvider is stored in preloadingUtilFactoryProvider. No provider is
     * called here, so nothing is resolved until get().
     */
    public PreemptivePreloader_Factory(Provider<IEndpointConfig> endpointConfigProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<SmartlistManager> smartlistManagerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> homescreensPreloadingUtilProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider, Provider<MbCacheTrimmer> l2CacheTrimmerProvider) {
        this.endpointConfigProvider = endpointConfigProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.smartlistManagerProvider = smartlistManagerProvider;
        this.videoUrlCacheProvider = videoUrlCacheProvider;
        this.preloadingUtilFactoryProvider = homescreensPreloadingUtilProvider;
        this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
        this.l2CacheTrimmerProvider = l2CacheTrimmerProvider;
    }

    /**
     * Calls each provider's get() exactly once per invocation, in constructor-argument order, so a
     * provider with side effects runs once per preloader built.
     */
    public PreemptivePreloader get() {
        return newInstance((IEndpointConfig) this.endpointConfigProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (SmartlistManager) this.smartlistManagerProvider.get(), (ResourceCachingSystem) this.videoUrlCacheProvider.get(), (HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory) this.preloadingUtilFactoryProvider.get(), (SecureSettingsWrapper) this.secureSettingsWrapperProvider.get(), (MbCacheTrimmer) this.l2CacheTrimmerProvider.get());
    }

    public static PreemptivePreloader_Factory create(Provider<IEndpointConfig> endpointConfigProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<SmartlistManager> smartlistManagerProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory> homescreensPreloadingUtilProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider, Provider<MbCacheTrimmer> l2CacheTrimmerProvider) {
        return new PreemptivePreloader_Factory(endpointConfigProvider, remoteSettingsProvider, smartlistManagerProvider, videoUrlCacheProvider, homescreensPreloadingUtilProvider, secureSettingsWrapperProvider, l2CacheTrimmerProvider);
    }

    /**
     * Forwards all seven dependencies unchanged, in the order the PreemptivePreloader constructor
     * takes them.
     */
    public static PreemptivePreloader newInstance(IEndpointConfig endpointConfig, RemoteSettings remoteSettings, SmartlistManager smartlistManager, ResourceCachingSystem videoUrlCache, HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory homescreensPreloadingUtilFactory, SecureSettingsWrapper secureSettingsWrapper, MbCacheTrimmer l2CacheTrimmer) {
        return new PreemptivePreloader(endpointConfig, remoteSettings, smartlistManager, videoUrlCache, homescreensPreloadingUtilFactory, secureSettingsWrapper, l2CacheTrimmer);
    }
}
