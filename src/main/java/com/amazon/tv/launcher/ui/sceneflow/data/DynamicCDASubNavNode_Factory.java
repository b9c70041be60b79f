/*
 * Dagger factory that builds a DynamicCDASubNavNode. It reads id, label, tag and ref from their
 * providers and passes them to the constructor. It then fills the base class's
 * DataControllerFactory and this class's RemoteSettings through their setters. The providers are
 * only stored until get is called, and each call to get builds a new instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicCDASubNavNode_Factory implements Factory<DynamicCDASubNavNode> {
  private final Provider<String> idProvider;

  private final Provider<String> labelProvider;

  private final Provider<String> tagProvider;

  private final Provider<String> refProvider;

  private final Provider<DataControllerFactory> factoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public DynamicCDASubNavNode_Factory(
      Provider<String> idProvider,
      Provider<String> labelProvider,
      Provider<String> tagProvider,
      Provider<String> refProvider,
      Provider<DataControllerFactory> factoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.idProvider = idProvider;
    this.labelProvider = labelProvider;
    this.tagProvider = tagProvider;
    this.refProvider = refProvider;
    this.factoryProvider = factoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public DynamicCDASubNavNode get() {
    // Construction comes first, then the base-class setter, then the subclass setter. The
    // constructor itself also injects through Dependencies before these setters run.
    DynamicCDASubNavNode instance =
        newInstance(idProvider.get(), labelProvider.get(), tagProvider.get(), refProvider.get());
    DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(
        instance, factoryProvider.get());
    DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(
        instance, remoteSettingsProvider.get());
    return instance;
  }

  /**
   * This only stores the providers and reads none of them.
   */
  public static DynamicCDASubNavNode_Factory create(
      Provider<String> idProvider,
      Provider<String> labelProvider,
      Provider<String> tagProvider,
      Provider<String> refProvider,
      Provider<DataControllerFactory> factoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new DynamicCDASubNavNode_Factory(
        idProvider, labelProvider, tagProvider, refProvider, factoryProvider, remoteSettingsProvider
        );
  }

  /**
   * The node built here gets only constructor arguments and no setter injection.
   */
  public static DynamicCDASubNavNode newInstance(
      String id, String label, String tag, String ref) {
    return new DynamicCDASubNavNode(id, label, tag, ref);
  }
}
