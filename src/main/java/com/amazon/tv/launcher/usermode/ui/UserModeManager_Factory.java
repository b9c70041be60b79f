/*
 * Supplies UserModeManager instances through Dagger's Factory interface. The factory stores one
 * Provider for each constructor argument. get() resolves all three at call time and passes the
 * values to newInstance, which builds a new UserModeManager on every call. create and newInstance
 * let callers build the factory or the manager directly.
 */
package com.amazon.tv.launcher.usermode.ui;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.nonmember.NonMemberMode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModeManager_Factory implements Factory<UserModeManager> {
    private final Provider<NetworkMonitor> networkMonitorProvider;

    private final Provider<NonMemberMode> nonMemberModeProvider;

    private final Provider<CoroutineContextProvider> coroutineContextProvider;

    public UserModeManager_Factory(
        Provider<NetworkMonitor> networkMonitorProvider,
        Provider<NonMemberMode> nonMemberModeProvider,
        Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.networkMonitorProvider = networkMonitorProvider;
        this.nonMemberModeProvider = nonMemberModeProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static UserModeManager_Factory create(
        Provider<NetworkMonitor> networkMonitorProvider,
        Provider<NonMemberMode> nonMemberModeProvider,
        Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new UserModeManager_Factory(networkMonitorProvider, nonMemberModeProvider, coroutineContextProvider);
    }

    public static UserModeManager newInstance(
            NetworkMonitor networkMonitor,
            NonMemberMode nonMemberMode,
            CoroutineContextProvider coroutineContextProvider) {
        return new UserModeManager(networkMonitor, nonMemberMode, coroutineContextProvider);
    }

    @Override
    public UserModeManager get() {
        // Providers are resolved in constructor order: network monitor, non-member mode, then
        // coroutine context.
        return newInstance(networkMonitorProvider.get(), nonMemberModeProvider.get(),
                coroutineContextProvider.get());
    }
}
