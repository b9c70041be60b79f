/*
 * Dagger factory that constructs a FilterPillRepository around a ServiceController obtained from
 * its provider.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPillRepository_Factory implements Factory<FilterPillRepository> {
    private final Provider<ServiceController> serviceControllerProvider;

    public FilterPillRepository_Factory(Provider<ServiceController> serviceControllerProvider) {
        this.serviceControllerProvider = serviceControllerProvider;
    }

    @Override
    public FilterPillRepository get() {
        // Nothing is cached here: each get creates a new repository with a freshly requested
        // controller.
        return newInstance(this.serviceControllerProvider.get());
    }

    public static FilterPillRepository_Factory create(Provider<ServiceController> serviceControllerProvider) {
        return new FilterPillRepository_Factory(serviceControllerProvider);
    }

    /**
     * Static path for callers that already hold a controller.
     */
    public static FilterPillRepository newInstance(ServiceController serviceController) {
        return new FilterPillRepository(serviceController);
    }
}
