/*
 * Builds the NavMenuController from the FTVModule instance plus twenty-two dependencies, each held
 * as a Provider. The constructor and create() only store the providers; nothing is resolved until
 * get(). get() resolves every dependency eagerly by calling its Provider, except the server menu
 * loader, which is passed as a Dagger Lazy so it is built only when the controller first asks for
 * it. The resolved objects go through the static provideNavMenuController, which delegates to the
 * module and throws a NullPointerException if the module returns null.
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
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.nonmember.NonMemberMode;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Being a Factory, and so a Provider, lets it be passed into other factories that need a
 * NavMenuController, such as the package change receiver's factory.
 */
public final class FTVModule_ProvideNavMenuControllerFactory implements Factory<NavMenuController> {
    /**
     * The factory caches nothing itself: each field is asked for its value again on every get().
     * Whether two controllers share a dependency therefore depends entirely on whether that
     * Provider is scoped.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<BuellerSettings> buellerSettingsProvider;
    private final Provider<CdaController> cdaControllerProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider;
    private final Provider<GlobalSettings> globalSettingsProvider;
    private final Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<LogWrapper> logWrapperProvider;
    private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider;
    /**
     * The module instance whose provideNavMenuController does the actual construction; unlike a
     * static provider method, this needs a live module object, so it is stored alongside the
     * providers.
     */
    private final FTVModule module;
    private final Provider<NavMenuLoader> navMenuLoaderProvider;
    private final Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider;
    /**
     * Declared without a type argument, and never resolved directly here: it is only ever passed
     * to DoubleCheck.lazy in get().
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
     * Parameter order differs from field declaration order. create(), this constructor, the call
     * in create(), and the argument list built in get() all follow the same sequence, so a new
     * dependency has to go into the matching position in each. Because the server menu loader
     * parameter is a raw Provider, any Provider passed in that slot compiles, so a misplaced
     * argument there would not be caught by the compiler.
     */
    public FTVModule_ProvideNavMenuControllerFactory(FTVModule module, Provider<Context> applicationContextProvider, Provider<NavMenuLoader> navMenuLoaderProvider, Provider navServerMenuLoaderProvider, Provider<ExecutorService> executorServiceProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CdaController> cdaControllerProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider, Provider<ProfilesAvatarPreloader> profilesAvatarPreloaderProvider, Provider<LogWrapper> logWrapperProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<BuellerSettings> buellerSettingsProvider, Provider<NonMemberMode> nonMemberModeProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider, Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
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
        this.navBarResizeFeatureManagerProvider = navBarResizeFeatureManagerProvider;
        this.frFocusFeatureManagerProvider = frFocusFeatureManagerProvider;
        this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
        this.secureSettingsWrapperProvider = secureSettingsWrapperProvider;
        this.homeNotAvailableCodeOneOfflineFeatureProvider = homeNotAvailableCodeOneOfflineFeatureProvider;
    }

    /**
     * Static entry point that forwards its arguments unchanged to the constructor. It checks none
     * of them, so a null provider only shows up as a NullPointerException when get() dereferences
     * it.
     */
    public static FTVModule_ProvideNavMenuControllerFactory create(FTVModule module, Provider<Context> applicationContextProvider, Provider<NavMenuLoader> navMenuLoaderProvider, Provider navServerMenuLoaderProvider, Provider<ExecutorService> executorServiceProvider, Provider<GlobalSettings> globalSettingsProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<CdaController> cdaControllerProvider, Provider<UserIdentityManager> userIdentityManagerProvider, Provider<NavMenuSerializationUtils> navMenuSerializationUtilsProvider, Provider<ProfilesAvatarPreloader> profilesAvatarPreloaderProvider, Provider<LogWrapper> logWrapperProvider, Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider, Provider<BuellerSettings> buellerSettingsProvider, Provider<NonMemberMode> nonMemberModeProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<NavBarResizeFeatureManager> navBarResizeFeatureManagerProvider, Provider<FRFocusFeatureManager> frFocusFeatureManagerProvider, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<SecureSettingsWrapper> secureSettingsWrapperProvider, Provider<HomeNotAvailableCodeOneOfflineFeature> homeNotAvailableCodeOneOfflineFeatureProvider) {
        return new FTVModule_ProvideNavMenuControllerFactory(module, applicationContextProvider, navMenuLoaderProvider, navServerMenuLoaderProvider, executorServiceProvider, globalSettingsProvider, endpointConfigProvider, networkMonitorProvider, remoteSettingsProvider, cdaControllerProvider, userIdentityManagerProvider, navMenuSerializationUtilsProvider, profilesAvatarPreloaderProvider, logWrapperProvider, mediaBrowseCacheContextProvider, buellerSettingsProvider, nonMemberModeProvider, metricsReporterProvider, navBarResizeFeatureManagerProvider, frFocusFeatureManagerProvider, sceneflowTagSelectorProvider, secureSettingsWrapperProvider, homeNotAvailableCodeOneOfflineFeatureProvider);
    }

    /**
     * Lets a caller that already holds resolved instances build a controller without a factory.
     * The navServerMenuLoader argument must be a Lazy, not the loader itself, because that is the
     * type the module method takes.
     */
    public static NavMenuController provideNavMenuController(FTVModule module, Context applicationContext, NavMenuLoader navMenuLoader, Lazy navServerMenuLoader, ExecutorService executorService, GlobalSettings globalSettings, IEndpointConfig endpointConfig, NetworkMonitor networkMonitor, RemoteSettings remoteSettings, CdaController cdaController, UserIdentityManager userIdentityManager, NavMenuSerializationUtils navMenuSerializationUtils, ProfilesAvatarPreloader profilesAvatarPreloader, LogWrapper logWrapper, MediaBrowseCacheContext mediaBrowseCacheContext, BuellerSettings buellerSettings, NonMemberMode nonMemberMode, IMetricsReporter metricsReporter, NavBarResizeFeatureManager navBarResizeFeatureManager, FRFocusFeatureManager frFocusFeatureManager, SceneflowTagSelector sceneflowTagSelector, SecureSettingsWrapper secureSettingsWrapper, HomeNotAvailableCodeOneOfflineFeature homeNotAvailableCodeOneOfflineFeature) {
        // checkNotNull returns its argument when it is non-null. A null from the module therefore
        // fails here, at injection time, instead of handing callers a null controller.
        return (NavMenuController) Preconditions.checkNotNull(module.provideNavMenuController(applicationContext, navMenuLoader, navServerMenuLoader, executorService, globalSettings, endpointConfig, networkMonitor, remoteSettings, cdaController, userIdentityManager, navMenuSerializationUtils, profilesAvatarPreloader, logWrapper, mediaBrowseCacheContext, buellerSettings, nonMemberMode, metricsReporter, navBarResizeFeatureManager, frFocusFeatureManager, sceneflowTagSelector, secureSettingsWrapper, homeNotAvailableCodeOneOfflineFeature), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NavMenuController get() {
        // Java evaluates the arguments left to right, so the providers run in the order listed,
        // and an exception from one stops the remaining ones from running. Only the server menu
        // loader is deferred; its DoubleCheck wrapper is created fresh for each controller, so it
        // caches per controller, not across get() calls.
        return provideNavMenuController(this.module, this.applicationContextProvider.get(), this.navMenuLoaderProvider.get(), DoubleCheck.lazy(this.navServerMenuLoaderProvider), this.executorServiceProvider.get(), this.globalSettingsProvider.get(), this.endpointConfigProvider.get(), this.networkMonitorProvider.get(), this.remoteSettingsProvider.get(), this.cdaControllerProvider.get(), this.userIdentityManagerProvider.get(), this.navMenuSerializationUtilsProvider.get(), this.profilesAvatarPreloaderProvider.get(), this.logWrapperProvider.get(), this.mediaBrowseCacheContextProvider.get(), this.buellerSettingsProvider.get(), this.nonMemberModeProvider.get(), this.metricsReporterProvider.get(), this.navBarResizeFeatureManagerProvider.get(), this.frFocusFeatureManagerProvider.get(), this.sceneflowTagSelectorProvider.get(), this.secureSettingsWrapperProvider.get(), this.homeNotAvailableCodeOneOfflineFeatureProvider.get());
    }
}
