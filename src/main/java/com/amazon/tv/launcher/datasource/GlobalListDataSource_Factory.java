/*
 * Builds GlobalListDataSource instances: get pulls a SmartlistManager from the provider on every
 * call and passes it to newInstance, while create only wraps a provider.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalListDataSource_Factory implements Factory<GlobalListDataSource> {
  private final Provider<SmartlistManager> smartlistManagerProvider;

  public GlobalListDataSource_Factory(Provider<SmartlistManager> smartlistManagerProvider) {
    this.smartlistManagerProvider = smartlistManagerProvider;
  }

  @Override
  public GlobalListDataSource get() {
    // Each call returns a new GlobalListDataSource with its own callback pool and outstanding set.
    return newInstance(smartlistManagerProvider.get());
  }

  public static GlobalListDataSource_Factory create(
      Provider<SmartlistManager> smartlistManagerProvider) {
    return new GlobalListDataSource_Factory(smartlistManagerProvider);
  }

  public static GlobalListDataSource newInstance(SmartlistManager smartlistMgr) {
    return new GlobalListDataSource(smartlistMgr);
  }
}
