/*
 * Supplies MultiChannelScreenTwoDNode with its RemoteSettings. injectMembers asks the provider for
 * a value on each call and hands it to the node's setter, and the static helpers let the same step
 * run without an injector instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiChannelScreenTwoDNode_MembersInjector implements MembersInjector<MultiChannelScreenTwoDNode> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public MultiChannelScreenTwoDNode_MembersInjector(Provider<RemoteSettings> remoteSettingsProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  public static MembersInjector<MultiChannelScreenTwoDNode> create(Provider<RemoteSettings> remoteSettingsProvider) {
    return new MultiChannelScreenTwoDNode_MembersInjector(remoteSettingsProvider);
  }

  @Override
  public void injectMembers(MultiChannelScreenTwoDNode instance) {
    // Provider.get is called once per injected node.
    injectSetmRemoteSettings(instance, remoteSettingsProvider.get());
  }

  public static void injectSetmRemoteSettings(MultiChannelScreenTwoDNode instance, RemoteSettings remoteSettings) {
    instance.setmRemoteSettings(remoteSettings);
  }
}
