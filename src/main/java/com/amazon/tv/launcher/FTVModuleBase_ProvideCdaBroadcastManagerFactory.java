/*
 * Supplies a CdaBroadcastManager from a Context, BuellerSettings and RemoteSettings. It keeps no
 * FTVModuleBase, since the module method it calls is static, so create() needs only the three
 * providers. get() resolves the three inputs in order, passes them to that static method and
 * rejects a null result with a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.cardflow.CdaBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaBroadcastManagerFactory implements Factory<CdaBroadcastManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BuellerSettings> settingsProvider;

  /**
   * RemoteSettings is in this package, so it needs no import.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModuleBase_ProvideCdaBroadcastManagerFactory(Provider<Context> contextProvider,
      Provider<BuellerSettings> settingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public CdaBroadcastManager get() {
    // Context, then settings, then remote settings are resolved in that order on each call, before
    // the module method runs.
    return provideCdaBroadcastManager(contextProvider.get(), settingsProvider.get(), remoteSettingsProvider.get());
  }

  public static FTVModuleBase_ProvideCdaBroadcastManagerFactory create(
      Provider<Context> contextProvider, Provider<BuellerSettings> settingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModuleBase_ProvideCdaBroadcastManagerFactory(contextProvider, settingsProvider, remoteSettingsProvider);
  }

  public static CdaBroadcastManager provideCdaBroadcastManager(Context context,
      BuellerSettings settings, RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(FTVModuleBase.provideCdaBroadcastManager(context, settings, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
