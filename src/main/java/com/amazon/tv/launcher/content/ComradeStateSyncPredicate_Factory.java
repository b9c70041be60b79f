/*
 * Supplies ComradeStateSyncPredicate instances to Dagger from providers of its two dependencies,
 * RemoteSettings and UserAccountManager. get() reads each provider and passes the values to
 * newInstance, which calls the constructor; create() wraps the same providers.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComradeStateSyncPredicate_Factory implements Factory<ComradeStateSyncPredicate> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  public ComradeStateSyncPredicate_Factory(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<UserAccountManager> userAccountManagerProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
  }

  public static ComradeStateSyncPredicate_Factory create(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<UserAccountManager> userAccountManagerProvider) {
    return new ComradeStateSyncPredicate_Factory(remoteSettingsProvider, userAccountManagerProvider);
  }

  public static ComradeStateSyncPredicate newInstance(RemoteSettings remoteSettings,
      UserAccountManager userAccountManager) {
    return new ComradeStateSyncPredicate(remoteSettings, userAccountManager);
  }

  @Override
  public ComradeStateSyncPredicate get() {
    // Both providers are asked again on each call, so every get() builds a new predicate.
    return newInstance(remoteSettingsProvider.get(), userAccountManagerProvider.get());
  }
}
