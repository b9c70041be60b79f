/*
 * Provides ReferenceItemContextMenuDataSource instances to Dagger from a Context and
 * RemoteSettings. Both providers are held from construction. get resolves the Context first, then
 * RemoteSettings, and hands both to newInstance.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferenceItemContextMenuDataSource_Factory implements Factory<ReferenceItemContextMenuDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public ReferenceItemContextMenuDataSource_Factory(Provider<Context> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public ReferenceItemContextMenuDataSource get() {
    // A new data source is built on every call; any caching or scoping is up to whatever binds
    // this factory.
    return newInstance(contextProvider.get(), remoteSettingsProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static ReferenceItemContextMenuDataSource_Factory create(
      Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider) {
    return new ReferenceItemContextMenuDataSource_Factory(contextProvider, remoteSettingsProvider);
  }

  public static ReferenceItemContextMenuDataSource newInstance(Context context,
      RemoteSettings remoteSettings) {
    return new ReferenceItemContextMenuDataSource(context, remoteSettings);
  }
}
