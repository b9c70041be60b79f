/*
 * Supplies an AuthenticatedHttpFactory by handing a context, a metrics reporter and the user
 * identity manager to MediaBrowseInternalModule.provideHttpFactory. The three providers are stored
 * at construction, and each is asked for a value on every get(), so nothing is cached here.
 * Whether instances are reused depends on what those providers return. A null from the module
 * becomes a NullPointerException instead of being passed on.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideHttpFactoryFactory implements Factory<AuthenticatedHttpFactory> {
    private final MediaBrowseInternalModule module;
    private final Provider<MBContext> systemContextProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<UserIdentityManager> userIdentityManagerProvider;

    public MediaBrowseInternalModule_ProvideHttpFactoryFactory(final MediaBrowseInternalModule module, final Provider<MBContext> systemContextProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<UserIdentityManager> userIdentityManagerProvider) {
        this.module = module;
        this.systemContextProvider = systemContextProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.userIdentityManagerProvider = userIdentityManagerProvider;
    }

    /**
     * Same as the constructor: the providers are only stored, not called, so building the factory
     * does no work.
     */
    public static MediaBrowseInternalModule_ProvideHttpFactoryFactory create(final MediaBrowseInternalModule module, final Provider<MBContext> systemContextProvider, final Provider<IMetricsReporter> metricsReporterProvider, final Provider<UserIdentityManager> userIdentityManagerProvider) {
        return new MediaBrowseInternalModule_ProvideHttpFactoryFactory(module, systemContextProvider, metricsReporterProvider, userIdentityManagerProvider);
    }

    public static AuthenticatedHttpFactory provideHttpFactory(final MediaBrowseInternalModule module, final MBContext systemContext, final IMetricsReporter metricsReporter, final UserIdentityManager userIdentityManager) {
        // checkNotNull throws NullPointerException with the given message when the module returns
        // null, so callers never receive null from this path.
        return (AuthenticatedHttpFactory)Preconditions.checkNotNull(module.provideHttpFactory(systemContext, metricsReporter, userIdentityManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthenticatedHttpFactory get() {
        // Java evaluates arguments left to right, so the context provider is asked first, then the
        // metrics provider, then the identity provider.
        return provideHttpFactory(this.module, this.systemContextProvider.get(), this.metricsReporterProvider.get(), this.userIdentityManagerProvider.get());
    }
}
