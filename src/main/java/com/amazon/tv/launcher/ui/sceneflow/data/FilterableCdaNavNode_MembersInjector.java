/*
 * Dagger members injector for FilterableCdaNavNode that fills the three injectable setters across
 * the class hierarchy. These are the data controller factory from DynamicCdaSceneNode, the remote
 * settings from DynamicCDASubNavNode, and the recently-used-apps feature declared on the node
 * itself. Each provider is held from construction and queried once per injectMembers call.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterableCdaNavNode_MembersInjector implements MembersInjector<FilterableCdaNavNode> {
    private final Provider<DataControllerFactory> factoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider;

    public FilterableCdaNavNode_MembersInjector(Provider<DataControllerFactory> factoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider) {
        this.factoryProvider = factoryProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.recentlyUsedAppsChannelFeatureProvider = recentlyUsedAppsChannelFeatureProvider;
    }

    public static MembersInjector<FilterableCdaNavNode> create(Provider<DataControllerFactory> factoryProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<RecentlyUsedAppsChannelFeature> recentlyUsedAppsChannelFeatureProvider) {
        return new FilterableCdaNavNode_MembersInjector(factoryProvider, remoteSettingsProvider, recentlyUsedAppsChannelFeatureProvider);
    }

    public static void injectSetRecentlyUsedAppsChannelFeature(FilterableCdaNavNode filterableCdaNavNode, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        filterableCdaNavNode.setRecentlyUsedAppsChannelFeature(recentlyUsedAppsChannelFeature);
    }

    @Override
    public void injectMembers(FilterableCdaNavNode filterableCdaNavNode) {
        // Superclass setters are called first through their own injectors' static helpers, then
        // the class's own setter, so inherited fields are set before the subclass field.
        DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(filterableCdaNavNode, this.factoryProvider.get());
        DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(filterableCdaNavNode, this.remoteSettingsProvider.get());
        injectSetRecentlyUsedAppsChannelFeature(filterableCdaNavNode, this.recentlyUsedAppsChannelFeatureProvider.get());
    }
}
