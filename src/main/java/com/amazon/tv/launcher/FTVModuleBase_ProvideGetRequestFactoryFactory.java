/*
 * Supplies a raw Function built by the module's provideGetRequestFactory from an
 * AuthenticatedHttpFactory, a UserAccountManager and a metrics reporter. The three providers are
 * stored at construction and resolved in that order each time get() runs, while the static proxy
 * takes values that are already resolved. Both paths reject a null Function with a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideGetRequestFactoryFactory
    implements Factory<Function> {
  private final FTVModuleBase module;
  private final Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider;
  private final Provider<UserAccountManager> userAccountManagerProvider;
  private final Provider<IMetricsReporter> metricsSingletonProvider;

  public FTVModuleBase_ProvideGetRequestFactoryFactory(FTVModuleBase module,
      Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IMetricsReporter> metricsSingletonProvider) {
    this.module = module;
    this.authenticatedHttpFactoryProvider = authenticatedHttpFactoryProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.metricsSingletonProvider = metricsSingletonProvider;
  }

  @Override
  public Function get() {
    // Each call resolves all three providers before reaching the module. Nothing is cached, so the
    // same Function is reused only if the binding is scoped.
    return Preconditions.checkNotNull(
        module.provideGetRequestFactory(
            authenticatedHttpFactoryProvider.get(),
            userAccountManagerProvider.get(),
            metricsSingletonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideGetRequestFactoryFactory create(
      FTVModuleBase module,
      Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IMetricsReporter> metricsSingletonProvider) {
    return new FTVModuleBase_ProvideGetRequestFactoryFactory(
        module,
        authenticatedHttpFactoryProvider,
        userAccountManagerProvider,
        metricsSingletonProvider);
  }

  /**
   * Proxies {@link FTVModuleBase#provideGetRequestFactory(AuthenticatedHttpFactory,
   * UserAccountManager, IMetricsReporter)}.
   */
  public static Function provideGetRequestFactory(
      FTVModuleBase instance,
      AuthenticatedHttpFactory authenticatedHttpFactory,
      UserAccountManager userAccountManager,
      IMetricsReporter metricsSingleton) {
    // Same null check as get(), applied to dependencies the caller has already resolved.
    return Preconditions.checkNotNull(
        instance.provideGetRequestFactory(
            authenticatedHttpFactory, userAccountManager, metricsSingleton),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
