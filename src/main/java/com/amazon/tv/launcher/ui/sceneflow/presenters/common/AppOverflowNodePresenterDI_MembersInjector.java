/*
 * Sets the nine collaborators of an AppOverflowNodePresenterDI through its setters, acting as a
 * Dagger MembersInjector. The providers are captured once when the injector is built, either
 * through create or the constructor, and are never replaced; no provider is queried until
 * injectMembers runs. Each injectMembers call asks every provider for one value and passes it to
 * the matching static inject method, which only calls the instance's setter. The static methods
 * can also be called on their own to set a single dependency without building an injector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppOverflowNodePresenterDI_MembersInjector implements MembersInjector<AppOverflowNodePresenterDI> {
    /**
     * Each provider field is final and set only in the constructor. The injector holds no other
     * state, so one injector can fill any number of presenter instances.
     */
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<AppOverflowRowAdapterFactory> appOverflowRowAdapterFactoryProvider;
    private final Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider;
    private final Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider;
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider;
    private final Provider<MsaInstructionHelper> msaInstructionHelperProvider;
    private final Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<ResumedStateDebourcerFactory> resumedStateDebourcerFactoryProvider;

    /**
     * All parameters have distinct types, so passing them in the wrong order fails to compile
     * instead of wiring the wrong object. No null check is made here; a null provider only fails
     * with a NullPointerException later, when injectMembers calls get on it.
     */
    public AppOverflowNodePresenterDI_MembersInjector(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider, Provider<AppOverflowRowAdapterFactory> appOverflowRowAdapterFactoryProvider, Provider<ResumedStateDebourcerFactory> resumedStateDebourcerFactoryProvider, Provider<MsaInstructionHelper> msaInstructionHelperProvider, Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider, Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.appWatcherProvider = appWatcherProvider;
        this.cdaItemLaunchExecutorSelectorProvider = cdaItemLaunchExecutorSelectorProvider;
        this.contextMenuPresenterSelectorFactoryProvider = contextMenuPresenterSelectorFactoryProvider;
        this.appOverflowRowAdapterFactoryProvider = appOverflowRowAdapterFactoryProvider;
        this.resumedStateDebourcerFactoryProvider = resumedStateDebourcerFactoryProvider;
        this.msaInstructionHelperProvider = msaInstructionHelperProvider;
        this.clearNotificationDebouncerFactoryProvider = clearNotificationDebouncerFactoryProvider;
        this.navBarAnalyticsTrackerProvider = navBarAnalyticsTrackerProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Forwards its arguments in the same order to the constructor. It caches nothing, so each call
     * returns a separate injector.
     */
    public static MembersInjector<AppOverflowNodePresenterDI> create(Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<CdaItemLaunchExecutorSelector> cdaItemLaunchExecutorSelectorProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider, Provider<AppOverflowRowAdapterFactory> appOverflowRowAdapterFactoryProvider, Provider<ResumedStateDebourcerFactory> resumedStateDebourcerFactoryProvider, Provider<MsaInstructionHelper> msaInstructionHelperProvider, Provider<ClearNotificationDebouncer.Factory> clearNotificationDebouncerFactoryProvider, Provider<NavBarAnalyticsTracker> navBarAnalyticsTrackerProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new AppOverflowNodePresenterDI_MembersInjector(appWatcherProvider, cdaItemLaunchExecutorSelectorProvider, contextMenuPresenterSelectorFactoryProvider, appOverflowRowAdapterFactoryProvider, resumedStateDebourcerFactoryProvider, msaInstructionHelperProvider, clearNotificationDebouncerFactoryProvider, navBarAnalyticsTrackerProvider, remoteSettingsProvider);
    }

    /**
     * Like every static inject method below, this passes the value straight to the setter without
     * checking it, so a null value reaches the setter unchanged.
     */
    public static void injectSetAppOverflowRowAdapterFactory(AppOverflowNodePresenterDI instance, AppOverflowRowAdapterFactory factory) {
        instance.setAppOverflowRowAdapterFactory(factory);
    }

    public static void injectSetAppWatcher(AppOverflowNodePresenterDI instance, LeakCanaryAppWatcher appWatcher) {
        instance.setAppWatcher(appWatcher);
    }

    public static void injectSetCdaItemLaunchExecutorSelector(AppOverflowNodePresenterDI instance, CdaItemLaunchExecutorSelector selector) {
        instance.setCdaItemLaunchExecutorSelector(selector);
    }

    /**
     * The value passed is a ClearNotificationDebouncer.Factory, not a debouncer, even though the
     * setter is named setClearNotificationDebouncer.
     */
    public static void injectSetClearNotificationDebouncer(AppOverflowNodePresenterDI instance, ClearNotificationDebouncer.Factory factory) {
        instance.setClearNotificationDebouncer(factory);
    }

    public static void injectSetContextMenuPresenterSelectorFactory(AppOverflowNodePresenterDI instance, ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory factory) {
        instance.setContextMenuPresenterSelectorFactory(factory);
    }

    public static void injectSetMsaInstructionHelper(AppOverflowNodePresenterDI instance, MsaInstructionHelper msaInstructionHelper) {
        instance.setMsaInstructionHelper(msaInstructionHelper);
    }

    public static void injectSetNavBarAnalyticsTracker(AppOverflowNodePresenterDI instance, NavBarAnalyticsTracker analyticsTracker) {
        instance.setNavBarAnalyticsTracker(analyticsTracker);
    }

    public static void injectSetRemoteSettings(AppOverflowNodePresenterDI instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }

    public static void injectSetResumedStateDebouncerFactory(AppOverflowNodePresenterDI instance, ResumedStateDebourcerFactory factory) {
        instance.setResumedStateDebouncerFactory(factory);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AppOverflowNodePresenterDI instance) {
        // The setters run in this fixed order, matching the constructor's parameter order. A
        // setter on the presenter that reads another injected field can see only the dependencies
        // set above it. Each provider's get is called once per injectMembers call, so whether two
        // presenters share an object depends on that provider, not on this class.
        injectSetAppWatcher(instance, this.appWatcherProvider.get());
        injectSetCdaItemLaunchExecutorSelector(instance, this.cdaItemLaunchExecutorSelectorProvider.get());
        injectSetContextMenuPresenterSelectorFactory(instance, this.contextMenuPresenterSelectorFactoryProvider.get());
        injectSetAppOverflowRowAdapterFactory(instance, this.appOverflowRowAdapterFactoryProvider.get());
        // The provider field, the ResumedStateDebourcerFactory type and the setter spell the name
        // differently. A rename has to keep the setter call and the provider type in step.
        injectSetResumedStateDebouncerFactory(instance, this.resumedStateDebourcerFactoryProvider.get());
        injectSetMsaInstructionHelper(instance, this.msaInstructionHelperProvider.get());
        injectSetClearNotificationDebouncer(instance, this.clearNotificationDebouncerFactoryProvider.get());
        injectSetNavBarAnalyticsTracker(instance, this.navBarAnalyticsTrackerProvider.get());
        // Remote settings are set last. If an earlier get or setter throws, the instance keeps
        // only the dependencies set before the failure, and the later ones stay unset.
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }
}
