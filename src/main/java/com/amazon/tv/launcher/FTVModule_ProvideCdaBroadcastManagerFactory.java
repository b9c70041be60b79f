/*
 * Supplies a CdaBroadcastManager through the module's static method, which takes a Context,
 * BuellerSettings and RemoteSettings. Unlike most sibling factories it keeps no module field,
 * since no module instance is needed. It holds only the three providers and resolves them on each
 * get().
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.cardflow.CdaBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for an instance of {@link CdaBroadcastManager}.
 */
public final class FTVModule_ProvideCdaBroadcastManagerFactory
    implements Factory<CdaBroadcastManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BuellerSettings> settingsProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModule_ProvideCdaBroadcastManagerFactory(
      Provider<Context> contextProvider,
      Provider<BuellerSettings> settingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  public static FTVModule_ProvideCdaBroadcastManagerFactory create(
      Provider<Context> contextProvider,
      Provider<BuellerSettings> settingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModule_ProvideCdaBroadcastManagerFactory(
        contextProvider, settingsProvider, remoteSettingsProvider);
  }

  /**
   * Callable directly with values already in hand; a null return from the module raises
   * NullPointerException with the message below.
   */
  public static CdaBroadcastManager provideCdaBroadcastManager(
      Context context,
      BuellerSettings settings,
      RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(
        FTVModule.provideCdaBroadcastManager(
            context, settings, remoteSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaBroadcastManager get() {
    // Providers are queried in argument order: context, then settings, then remote settings. An
    // exception from one stops the later ones from running.
    return provideCdaBroadcastManager(
        contextProvider.get(), settingsProvider.get(), remoteSettingsProvider.get());
  }
}
