/*
 * Creates UserIdentityPivot objects for Dagger from an account manager provider and a data point
 * factory provider. Both providers are called on each get, and newInstance passes their values to
 * the injectable constructor.
 */
package com.amazon.tv.launcher.metrics.pivot;

import com.amazon.tv.launcher.content.UserAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdentityPivot_Factory implements Factory {
  private final Provider accountManagerProvider;

  private final Provider dataPointFactoryProvider;

  public UserIdentityPivot_Factory(Provider accountManagerProvider,
      Provider dataPointFactoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.dataPointFactoryProvider = dataPointFactoryProvider;
  }

  @Override
  public UserIdentityPivot get() {
    // Each returned pivot starts with no cached data point and no account listener. It registers
    // itself with the account manager only on its first getDataPoint call.
    return newInstance((UserAccountManager) accountManagerProvider.get(),
        (IDataPointFactory) dataPointFactoryProvider.get());
  }

  public static UserIdentityPivot_Factory create(Provider accountManagerProvider,
      Provider dataPointFactoryProvider) {
    return new UserIdentityPivot_Factory(accountManagerProvider, dataPointFactoryProvider);
  }

  public static UserIdentityPivot newInstance(UserAccountManager accountManager,
      IDataPointFactory dataPointFactory) {
    return new UserIdentityPivot(accountManager, dataPointFactory);
  }
}
