/*
 * Dagger members injector that sets RemoteSettings on a FarfieldSearchResultsNode. It calls the
 * node's package-private setRemoteSettings, which is why it must sit in the same package.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield.data;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FarfieldSearchResultsNode_MembersInjector implements MembersInjector<FarfieldSearchResultsNode> {
    private final Provider<RemoteSettings> settingsProvider;

    public FarfieldSearchResultsNode_MembersInjector(Provider<RemoteSettings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<FarfieldSearchResultsNode> create(Provider<RemoteSettings> settingsProvider) {
        return new FarfieldSearchResultsNode_MembersInjector(settingsProvider);
    }

    public void injectMembers(FarfieldSearchResultsNode instance) {
        // A value is pulled from the provider on every injection, so whether nodes share one
        // RemoteSettings depends on the provider's scope.
        injectSetRemoteSettings(instance, (RemoteSettings) this.settingsProvider.get());
    }

    public static void injectSetRemoteSettings(FarfieldSearchResultsNode instance, RemoteSettings remoteSettings) {
        instance.setRemoteSettings(remoteSettings);
    }
}
