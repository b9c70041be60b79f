/*
 * Provides an AuthenticatedHttpFactory from the stored FTVModule using a media browse context, a
 * metrics reporter and a UserIdentityManager. The constructor stores Providers only. get()
 * resolves the three dependencies on each call and sends them through the static
 * provideAuthenticatedHttpFactory, which is the single point where the module is invoked and its
 * result null-checked.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAuthenticatedHttpFactoryFactory implements Factory<AuthenticatedHttpFactory> {
    private final Provider<UserIdentityManager> identityManagerProvider;
    private final Provider<MBContext> mbContextProvider;
    private final FTVModule module;
    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * Arguments are the module, media browse context, metrics reporter and identity manager, in
     * that order. create(), the static helper and get() all keep this order, while the fields are
     * declared differently without effect.
     */
    public FTVModule_ProvideAuthenticatedHttpFactoryFactory(FTVModule module,
                                                            Provider<MBContext> mbContextProvider,
                                                            Provider<IMetricsReporter> metricsReporterProvider,
                                                            Provider<UserIdentityManager> identityManagerProvider) {
        this.module = module;
        this.mbContextProvider = mbContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.identityManagerProvider = identityManagerProvider;
    }

    public static FTVModule_ProvideAuthenticatedHttpFactoryFactory create(FTVModule module,
                                                                          Provider<MBContext> mbContextProvider,
                                                                          Provider<IMetricsReporter> metricsReporterProvider,
                                                                          Provider<UserIdentityManager> identityManagerProvider) {
        return new FTVModule_ProvideAuthenticatedHttpFactoryFactory(module, mbContextProvider, metricsReporterProvider, identityManagerProvider);
    }

    /**
     * Hands the three resolved dependencies to the module unchanged. Preconditions.checkNotNull
     * throws NullPointerException with the fixed message if the module returns null, so the graph
     * never holds a null AuthenticatedHttpFactory.
     */
    public static AuthenticatedHttpFactory provideAuthenticatedHttpFactory(FTVModule instance,
                                                                           MBContext mbContext,
                                                                           IMetricsReporter metricsReporter,
                                                                           UserIdentityManager identityManager) {
        return (AuthenticatedHttpFactory) Preconditions.checkNotNull(instance.provideAuthenticatedHttpFactory(
                mbContext,
                metricsReporter,
                identityManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches the media browse context, metrics reporter and identity manager fresh on each call,
     * in argument order. A failure in any Provider stops the call before the module runs.
     */
    @Override
    public AuthenticatedHttpFactory get() {
        return provideAuthenticatedHttpFactory(module,
                mbContextProvider.get(),
                metricsReporterProvider.get(),
                identityManagerProvider.get());
    }
}
