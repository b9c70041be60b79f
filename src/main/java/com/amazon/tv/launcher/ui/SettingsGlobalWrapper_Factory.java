/*
 * Dagger factory that builds a SettingsGlobalWrapper with its empty constructor and then
 * field-injects the Context, so every instance returned by get() is ready to use.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsGlobalWrapper_Factory implements Factory<SettingsGlobalWrapper> {
  private final Provider<Context> mContextProvider;

  public SettingsGlobalWrapper_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SettingsGlobalWrapper get() {
    SettingsGlobalWrapper instance = newInstance();
    // mContext is filled in only here, after construction. A wrapper created by newInstance alone
    // has a null context until this injection runs.
    SettingsGlobalWrapper_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  public static SettingsGlobalWrapper_Factory create(Provider<Context> mContextProvider) {
    return new SettingsGlobalWrapper_Factory(mContextProvider);
  }

  public static SettingsGlobalWrapper newInstance() {
    return new SettingsGlobalWrapper();
  }
}
