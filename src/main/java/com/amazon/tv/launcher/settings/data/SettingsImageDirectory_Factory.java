/*
 * Creates SettingsImageDirectory objects for Dagger from a Context provider. Each get call asks
 * the provider again and builds a new directory object.
 */
package com.amazon.tv.launcher.settings.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsImageDirectory_Factory implements Factory<SettingsImageDirectory> {
  private final Provider<Context> contextProvider;

  public SettingsImageDirectory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsImageDirectory get() {
    return newInstance(contextProvider.get());
  }

  public static SettingsImageDirectory_Factory create(Provider<Context> contextProvider) {
    return new SettingsImageDirectory_Factory(contextProvider);
  }

  /**
   * The Context is passed through unchanged. Nothing here checks that it is an application
   * context.
   */
  public static SettingsImageDirectory newInstance(Context applicationContext) {
    return new SettingsImageDirectory(applicationContext);
  }
}
