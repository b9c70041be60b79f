/*
 * Provides a Guava Function for building GET requests. FTVModule.provideGetRequestFactory creates
 * it from an authenticated HTTP factory, a user account manager and a metrics reporter. The
 * factory holds the module and three providers, resolves them when get() is called and rejects a
 * null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Function is used without type arguments, so callers receive it unparameterized and any
 * casting of its input and output happens at the injection site.
 */
public final class FTVModule_ProvideGetRequestFactoryFactory implements Factory<Function> {
    private final FTVModule module;
    private final Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider;
    private final Provider<UserAccountManager> userAccountManagerProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    public FTVModule_ProvideGetRequestFactoryFactory(FTVModule module, Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        this.module = module;
        this.authenticatedHttpFactoryProvider = authenticatedHttpFactoryProvider;
        this.userAccountManagerProvider = userAccountManagerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    /**
     * Resolves the HTTP factory, then the account manager, then the metrics reporter, and builds a
     * fresh result each call since nothing is stored.
     */
    @Override
    public Function get() {
        return provideGetRequestFactory(this.module, (AuthenticatedHttpFactory) this.authenticatedHttpFactoryProvider.get(), (UserAccountManager) this.userAccountManagerProvider.get(), (IMetricsReporter) this.metricsReporterProvider.get());
    }

    public static FTVModule_ProvideGetRequestFactoryFactory create(FTVModule module, Provider<AuthenticatedHttpFactory> authenticatedHttpFactoryProvider, Provider<UserAccountManager> userAccountManagerProvider, Provider<IMetricsReporter> metricsReporterProvider) {
        return new FTVModule_ProvideGetRequestFactoryFactory(module, authenticatedHttpFactoryProvider, userAccountManagerProvider, metricsReporterProvider);
    }

    /**
     * Calls the module's instance method, so the instance must be non-null. A null Function from
     * the module becomes a NullPointerException carrying the quoted message.
     */
    public static Function provideGetRequestFactory(FTVModule instance, AuthenticatedHttpFactory authenticatedHttpFactory, UserAccountManager userAccountManager, IMetricsReporter metricsReporter) {
        return (Function) Preconditions.checkNotNull(instance.provideGetRequestFactory(authenticatedHttpFactory, userAccountManager, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
