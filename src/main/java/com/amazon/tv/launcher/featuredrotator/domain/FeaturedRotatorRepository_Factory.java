/*
 * Dagger factory for FeaturedRotatorRepository, which needs both ServiceControllerV2 and
 * ServiceController. Each get call resolves the two Providers, V2 first, and newInstance
 * constructs a new repository from them. Providers are held, not their values, so each build asks
 * them again.
 */
package com.amazon.tv.launcher.featuredrotator.domain;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRotatorRepository_Factory implements Factory<FeaturedRotatorRepository> {
    private final Provider<ServiceControllerV2> serviceControllerV2Provider;
    private final Provider<ServiceController> serviceControllerProvider;

    public FeaturedRotatorRepository_Factory(Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<ServiceController> serviceControllerProvider) {
        this.serviceControllerV2Provider = serviceControllerV2Provider;
        this.serviceControllerProvider = serviceControllerProvider;
    }

    /**
     * Resolves the V2 controller before the original controller, matching the constructor order in
     * newInstance. A new repository results on every call, with no caching.
     */
    public FeaturedRotatorRepository get() {
        return newInstance(this.serviceControllerV2Provider.get(), this.serviceControllerProvider.get());
    }

    public static FeaturedRotatorRepository_Factory create(Provider<ServiceControllerV2> serviceControllerV2Provider, Provider<ServiceController> serviceControllerProvider) {
        return new FeaturedRotatorRepository_Factory(serviceControllerV2Provider, serviceControllerProvider);
    }

    /**
     * Builds a repository from two controllers that are already obtained, for callers that do not
     * go through Providers.
     */
    public static FeaturedRotatorRepository newInstance(ServiceControllerV2 serviceControllerV2, ServiceController serviceController) {
        return new FeaturedRotatorRepository(serviceControllerV2, serviceController);
    }
}
