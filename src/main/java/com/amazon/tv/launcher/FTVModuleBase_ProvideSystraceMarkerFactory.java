/*
 * Provides a SystraceMarker to Dagger by reading RemoteSettings from its provider and passing it
 * to provideSystraceMarker on the held FTVModuleBase.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.SystraceMarker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSystraceMarkerFactory implements Factory<SystraceMarker> {
  private final FTVModuleBase module;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModuleBase_ProvideSystraceMarkerFactory(FTVModuleBase module, Provider<RemoteSettings> remoteSettingsProvider) {
    this.module = module;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public SystraceMarker get() {
    // Remote settings are taken from the provider on each call, so the marker is built from
    // whatever settings object the provider gives at that moment.
    return provideSystraceMarker(module, remoteSettingsProvider.get());
  }

  public static FTVModuleBase_ProvideSystraceMarkerFactory create(FTVModuleBase module, Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModuleBase_ProvideSystraceMarkerFactory(module, remoteSettingsProvider);
  }

  public static SystraceMarker provideSystraceMarker(FTVModuleBase instance,
      RemoteSettings remoteSettings) {
    // A null marker is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSystraceMarker(remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
