/*
 * Dagger members injector for DynamicCDASubNavNode. It takes a DataControllerFactory provider and
 * a RemoteSettings provider and passes their values to the node's setters. It is for an instance
 * that already exists.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicCDASubNavNode_MembersInjector
    implements MembersInjector<DynamicCDASubNavNode> {
  private final Provider<DataControllerFactory> factoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public DynamicCDASubNavNode_MembersInjector(
      Provider<DataControllerFactory> factoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.factoryProvider = factoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public void injectMembers(DynamicCDASubNavNode instance) {
    // This runs in the same order as the factory, base-class field first.
    DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(
        instance, factoryProvider.get());
    injectSetmRemoteSettings(instance, remoteSettingsProvider.get());
  }

  public static MembersInjector<DynamicCDASubNavNode> create(
      Provider<DataControllerFactory> factoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new DynamicCDASubNavNode_MembersInjector(factoryProvider, remoteSettingsProvider);
  }

  /**
   * This is static so the factory can inject this field without an injector instance.
   */
  public static void injectSetmRemoteSettings(
      DynamicCDASubNavNode instance, RemoteSettings remoteSettings) {
    instance.setmRemoteSettings(remoteSettings);
  }
}
