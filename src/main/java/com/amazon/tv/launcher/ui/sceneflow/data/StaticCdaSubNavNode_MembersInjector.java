/*
 * Fills StaticCdaSubNavNode's RemoteSettings dependency by calling its setRemoteSettings method.
 * injectMembers takes a value from the provider on each call. The static injectSetRemoteSettings
 * lets a caller pass a RemoteSettings directly, without a provider.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticCdaSubNavNode_MembersInjector implements MembersInjector<StaticCdaSubNavNode> {
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public StaticCdaSubNavNode_MembersInjector(Provider<RemoteSettings> remoteSettingsProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static MembersInjector<StaticCdaSubNavNode> create(Provider<RemoteSettings> remoteSettingsProvider) {
        return new StaticCdaSubNavNode_MembersInjector(remoteSettingsProvider);
    }

    @Override
    public void injectMembers(StaticCdaSubNavNode instance) {
        // Looks up the provider once per injection; whether that yields a new or a shared instance
        // depends on the provider.
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
    }

    public static void injectSetRemoteSettings(StaticCdaSubNavNode instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }
}
