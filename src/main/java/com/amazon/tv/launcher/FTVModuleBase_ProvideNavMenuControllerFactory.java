/*
 * Builds a NavMenuController as a Dagger Factory, leaving construction to the module's
 * provideNavMenuController. The factory holds the module and twenty-one providers, one per
 * dependency, and resolves nothing until get(). On each get() it resolves twenty of them eagerly.
 * The server menu loader instead goes through a Lazy, so that object is not created until the
 * controller first asks for it. The static method then calls the module and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.profile.ProfilesAvatarPreloader;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.NavMenuLoader;
import com.amazon.tv.launcher.util.NavMenuSerializationUtils;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.nonmember.NonMemberMode;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideNavMenuControllerFactory implements Factory<NavMenuController> {
    /**
     * Each provider here is read only inside get(), never in the constructor or in create.
     */
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<CdaController> cdaControllerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<FRFocusFeatureManager> focusFeatureProvider;
    private final Provider<GlobalSettings> globalSettingsProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    /**
     * This instance is kept because provideNavMenuController is called on it rather than
     * statically.
     */
    private final FTVModuleBase module;
    private final Provider<NavBarResizeFeatureManager> navBarResizeProvider;
    private final Provider<NavMenuLoader> navMenuLoaderProvider;
    private final Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider;
    /**
     * No type argument is declared on this provider. get() never calls it directly; it only wraps
     * it with DoubleCheck.lazy.
     */
    private final Provider navServerMenuLoaderProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<NonMemberMode> nonMemberModeProvider;
    private final Provider<ProfilesAvatarPreloader> profilesAvatarPreloaderProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;
    private final Provider<SecureSettingsWrapper> secureSettingsWrapperProvider;
    private final Provider<UserIdentityManager> userIdentityManagerProvider;

    /**
     * The constructor only stores references, so building this factory creates none of the
     * dependencies. Parameters are matched by position, and many share the same erased Provider
     * type. Because of that, a swapped argument in a caller would compile and only show up when
     * values are used.
     */
    public FTVModuleBase_ProvideNavMenuControllerFactory(FTVModuleBase module, Provider<Context> contextProvider, Provider<NavMenuLoader> navMenuLoaderProvider, Provider navServerMenuLoaderProvider, Provider<ExecutorService> executorServiceProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CdaController> cdaControllerProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider, Provider<ProfilesAvatarPreloader> profilesAvatarPreloaderProvider, Provider<LogWrapper> logWrapperProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<BuellerSettings> buellerSettingsProvider, Provider<NonMemberMode> nonMemberModeProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NavBarResizeFeatureManager> navBarResizeProvider, Provider<FRFocusFeatureManager> focusFeatureProvider, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navMenuLoaderProvider = navMenuLoaderProvider;
        this.navServerMenuLoaderProvider = navServerMenuLoaderProvider;
        this.executorServiceProvider = executorServiceProvider;
        this.globalSettingsProvider = globalSettingsProvider;
        this.endpointConfigProvider = endpointConfigProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.cdaControllerProvider = cdaControllerProvider;
        this.userIdentityManagerProvider = userIdentityManagerProvider;
        this.navMenuSerializationUtilsProvider = navMenuSerializationUtilsProvider;
        this.profilesAvatarPreloaderProvider = profilesAvatarPreloaderProvider;
        this.logWrapperProvider = logWrapperProvider;
        this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
        this.buellerSettingsProvider = buellerSettingsProvider;
        this.nonMemberModeProvider = nonMemberModeProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.navBarResizeProvider = navBarResizeProvider;
        this.focusFeatureProvider = focusFeatureProvider;
        this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
        this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
    }

    /**
     * Mirrors the constructor argument for argument. Any new dependency must be added here, to the
     * constructor, to the fields and to get(), all in the same position.
     */
    public static FTVModuleBase_ProvideNavMenuControllerFactory create(FTVModuleBase module, Provider<Context> contextProvider, Provider<NavMenuLoader> navMenuLoaderProvider, Provider navServerMenuLoaderProvider, Provider<ExecutorService> executorServiceProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CdaController> cdaControllerProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider, Provider<ProfilesAvatarPreloader> profilesAvatarPreloaderProvider, Provider<LogWrapper> logWrapperProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<BuellerSettings> buellerSettingsProvider, Provider<NonMemberMode> nonMemberModeProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NavBarResizeFeatureManager> navBarResizeProvider, Provider<FRFocusFeatureManager> focusFeatureProvider, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider) {
        FTVModuleBase_ProvideNavMenuControllerFactory factory = new FTVModuleBase_ProvideNavMenuControllerFactory(module, contextProvider, navMenuLoaderProvider, navServerMenuLoaderProvider, executorServiceProvider, globalSettingsProvider, endpointConfigProvider, networkMonitorProvider, remoteSettingsProvider, cdaControllerProvider, userIdentityManagerProvider, navMenuSerializationUtilsProvider, profilesAvatarPreloaderProvider, logWrapperProvider, mediaBrowseCacheContextProvider, buellerSettingsProvider, nonMemberModeProvider, metricsReporterProvider, navBarResizeProvider, focusFeatureProvider, sceneflowTagSelectorProvider, secureSettingsWrapperProvider);
        return factory;
    }

    /**
     * Takes values that are already resolved, plus a Lazy for the server menu loader, and forwards
     * them to the module in the same order. The parameter named metricReporter receives the value
     * from metricsReporterProvider.
     */
    public static NavMenuController provideNavMenuController(FTVModuleBase instance, Context context, NavMenuLoader navMenuLoader, Lazy navServerMenuLoader, ExecutorService executorService, GlobalSettings globalSettings, IEndpointConfig endpointConfig, NetworkMonitor networkMonitor, RemoteSettings remoteSettings, CdaController cdaController, UserIdentityManager userIdentityManager, NavMenuSerializationUtils navMenuSerializationUtils, ProfilesAvatarPreloader profilesAvatarPreloader, LogWrapper logWrapper, MediaBrowseCacheContext mediaBrowseCacheContext, BuellerSettings buellerSettings, NonMemberMode nonMemberMode, IMetricsReporter metricReporter, NavBarResizeFeatureManager navBarResizeFeatureManager, FRFocusFeatureManager focusFeatureManager, SceneflowTagSelector sceneflowTagSelector, SecureSettingsWrapper secureSettingsWrapper) {
        // The result goes into a local first so the null check below runs on it before it is
        // returned.
        NavMenuController navMenuController = instance.provideNavMenuController(context, navMenuLoader, navServerMenuLoader, executorService, globalSettings, endpointConfig, networkMonitor, remoteSettings, cdaController, userIdentityManager, navMenuSerializationUtils, profilesAvatarPreloader, logWrapper, mediaBrowseCacheContext, buellerSettings, nonMemberMode, metricReporter, navBarResizeFeatureManager, focusFeatureManager, sceneflowTagSelector, secureSettingsWrapper);
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returned null, so get() never returns null.
        return (NavMenuController) Preconditions.checkNotNull(navMenuController, "Cannot return null from a non-@Nullable @Provides method");
    }

    public NavMenuController get() {
        // Each call resolves twenty providers eagerly, left to right in parameter order, then
        // calls the module once. navServerMenuLoaderProvider is instead passed to
        // DoubleCheck.lazy, which makes a new Lazy on every call. That Lazy invokes the provider
        // at most once, on its own first get(), and returns the cached value after that. If any
        // eager provider throws, the later ones are not called and no controller is built.
        return provideNavMenuController(this.module, (Context) this.contextProvider.get(), (NavMenuLoader) this.navMenuLoaderProvider.get(), DoubleCheck.lazy(this.navServerMenuLoaderProvider), (ExecutorService) this.executorServiceProvider.get(), (GlobalSettings) this.globalSettingsProvider.get(), (IEndpointConfig) this.endpointConfigProvider.get(), (NetworkMonitor) this.networkMonitorProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get(), (CdaController) this.cdaControllerProvider.get(), (UserIdentityManager) this.userIdentityManagerProvider.get(), (NavMenuSerializationUtils) this.navMenuSerializationUtilsProvider.get(), (ProfilesAvatarPreloader) this.profilesAvatarPreloaderProvider.get(), (LogWrapper) this.logWrapperProvider.get(), (MediaBrowseCacheContext) this.mediaBrowseCacheContextProvider.get(), (BuellerSettings) this.buellerSettingsProvider.get(), (NonMemberMode) this.nonMemberModeProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get(), (NavBarResizeFeatureManager) this.navBarResizeProvider.get(), (FRFocusFeatureManager) this.focusFeatureProvider.get(), (SceneflowTagSelector) this.sceneflowTagSelectorProvider.get(), (SecureSettingsWrapper) this.secureSettingsWrapperProvider.get());
    }
}
