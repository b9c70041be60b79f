/*
 * Builds an AuthenticatedHttpFactory from an MBContext, an IMetricsReporter and a
 * UserIdentityManager, each obtained from a provider when get() is called. The resolved values go
 * to the module's instance method provideAuthenticatedHttpFactory, and a null return is turned
 * into a NullPointerException. Since nothing is cached, repeated get() calls resolve all three
 * dependencies and run the module method each time.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory implements Factory<AuthenticatedHttpFactory> {
  private final FTVModuleBase module;

  private final Provider<MBContext> mbContextProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  /**
   * Held as a Provider and read only in get(), so the identity manager is looked up when an HTTP
   * factory is requested.
   */
  private final Provider<UserIdentityManager> identityManagerProvider;

  public FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory(FTVModuleBase module,
      Provider<MBContext> mbContextProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UserIdentityManager> identityManagerProvider) {
    this.module = module;
    this.mbContextProvider = mbContextProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.identityManagerProvider = identityManagerProvider;
  }

  /**
   * Same as the constructor; arguments go in the order module, MBContext, metrics reporter,
   * identity manager.
   */
  public static FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory create(FTVModuleBase module,
      Provider<MBContext> mbContextProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UserIdentityManager> identityManagerProvider) {
    return new FTVModuleBase_ProvideAuthenticatedHttpFactoryFactory(module, mbContextProvider, metricsReporterProvider, identityManagerProvider);
  }

  /**
   * Static entry for callers with resolved dependencies; gives the same non-null guarantee as
   * get().
   */
  public static AuthenticatedHttpFactory provideAuthenticatedHttpFactory(FTVModuleBase instance,
      MBContext mbContext, IMetricsReporter metricsReporter, UserIdentityManager identityManager) {
    return Preconditions.checkNotNull(instance.provideAuthenticatedHttpFactory(mbContext, metricsReporter, identityManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthenticatedHttpFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in order: MBContext,
    // metrics reporter, then identity manager.
    return provideAuthenticatedHttpFactory(module, mbContextProvider.get(), metricsReporterProvider.get(), identityManagerProvider.get());
  }
}
