/*
 * Dagger helper that writes the Context into the wrapper's package-private field.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;

import dagger.MembersInjector;

public abstract class SettingsGlobalWrapper_MembersInjector implements MembersInjector<SettingsGlobalWrapper> {
  public static void injectMContext(SettingsGlobalWrapper instance, Context mContext) {
    instance.mContext = mContext;
  }
}
