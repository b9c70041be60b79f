/*
 * Supplies a RegisterWithNSCReceiveAlbertoPayload by reading RemoteSettings from its provider and
 * passing it to a static FTVModule method. Unlike the factories that call instance methods, it
 * holds no module object.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.alberto.service.RegisterWithNSCReceiveAlbertoPayload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory implements Factory<RegisterWithNSCReceiveAlbertoPayload> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModule_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory(
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public RegisterWithNSCReceiveAlbertoPayload get() {
    // RemoteSettings is fetched on every call, and no result is kept between calls.
    return providesRegisterWithNSCReceiveAlbertoPayload(remoteSettingsProvider.get());
  }

  public static FTVModule_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory create(
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModule_ProvidesRegisterWithNSCReceiveAlbertoPayloadFactory(remoteSettingsProvider);
  }

  public static RegisterWithNSCReceiveAlbertoPayload providesRegisterWithNSCReceiveAlbertoPayload(
      RemoteSettings remoteSettings) {
    // The module method is static, so no FTVModule instance is needed; a null result is rejected
    // with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(FTVModule.providesRegisterWithNSCReceiveAlbertoPayload(remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
