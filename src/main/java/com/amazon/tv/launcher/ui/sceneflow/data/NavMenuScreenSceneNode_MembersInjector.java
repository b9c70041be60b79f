/*
 * Supplies NavMenuScreenSceneNode with its RemoteSettings. injectMembers takes a fresh value from
 * the provider on each call and passes it to the node's setter, and the static create and inject
 * helpers allow the same step without building an injector by hand.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavMenuScreenSceneNode_MembersInjector implements MembersInjector<NavMenuScreenSceneNode> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public NavMenuScreenSceneNode_MembersInjector(Provider<RemoteSettings> remoteSettingsProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  public static MembersInjector<NavMenuScreenSceneNode> create(Provider<RemoteSettings> remoteSettingsProvider) {
    return new NavMenuScreenSceneNode_MembersInjector(remoteSettingsProvider);
  }

  @Override
  public void injectMembers(NavMenuScreenSceneNode instance) {
    // One provider lookup is made per injected node.
    injectSetmRemoteSettings(instance, remoteSettingsProvider.get());
  }

  public static void injectSetmRemoteSettings(NavMenuScreenSceneNode instance, RemoteSettings remoteSettings) {
    instance.setmRemoteSettings(remoteSettings);
  }
}
