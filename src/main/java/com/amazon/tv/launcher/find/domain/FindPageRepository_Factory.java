/*
 * Dagger factory that builds a FindPageRepository from a ServiceController provider.
 */
package com.amazon.tv.launcher.find.domain;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPageRepository_Factory implements Factory<FindPageRepository> {
    private final Provider<ServiceController> mbDataSourceProvider;

    public FindPageRepository_Factory(Provider<ServiceController> mbDataSourceProvider) {
        this.mbDataSourceProvider = mbDataSourceProvider;
    }

    @Override
    public FindPageRepository get() {
        // Each call pulls a controller from the provider and constructs a fresh repository; no
        // instance is cached here.
        return newInstance(this.mbDataSourceProvider.get());
    }

    /**
     * Only wraps the provider, so no controller is obtained until get runs.
     */
    public static FindPageRepository_Factory create(Provider<ServiceController> mbDataSourceProvider) {
        return new FindPageRepository_Factory(mbDataSourceProvider);
    }

    public static FindPageRepository newInstance(ServiceController mbDataSource) {
        return new FindPageRepository(mbDataSource);
    }
}
