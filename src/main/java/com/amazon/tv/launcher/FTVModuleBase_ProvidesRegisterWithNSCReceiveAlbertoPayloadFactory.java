/*
 * Supplies a RegisterWithNSCReceiveAlbertoPayload built by the static
 * FTVModuleBase.providesRegisterWithNSCReceiveAlbertoPayload from a RemoteSettings taken from the
 * injected provider. Because the module method is static, the factory keeps no module reference,
 * only the provider.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory implements Factory<RegisterWithNSCReceiveAlbertoPayload> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory(
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public RegisterWithNSCReceiveAlbertoPayload get() {
    // RemoteSettings is fetched from its provider on every call, so each payload gets a fresh or a
    // shared settings object as that provider decides.
    return providesRegisterWithNSCReceiveAlbertoPayload(remoteSettingsProvider.get());
  }

  public static FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory create(
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModuleBase_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory(remoteSettingsProvider);
  }

  public static RegisterWithNSCReceiveAlbertoPayload providesRegisterWithNSCReceiveAlbertoPayload(
      RemoteSettings remoteSettings) {
    // A null return throws a NullPointerException with the fixed message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(FTVModuleBase.providesRegisterWithNSCReceiveAlbertoPayload(remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
