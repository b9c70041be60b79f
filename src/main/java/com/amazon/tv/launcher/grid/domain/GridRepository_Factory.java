/*
 * Dagger factory that builds a GridRepository from a row repository, an MBProxy and a
 * GridPageDecorator, each obtained from its own provider. The fields are listed alphabetically.
 * The constructor, create, get and newInstance all use the order row repository, MBProxy,
 * decorator.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.launcher.common.MBProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GridRepository_Factory implements Factory<GridRepository> {
    private final Provider<GridPageDecorator> gridPageDecoratorProvider;
    private final Provider<MBProxy> mbProxyProvider;
    private final Provider<RowRepository> rowRepositoryProvider;

    public GridRepository_Factory(Provider<RowRepository> rowRepositoryProvider, Provider<MBProxy> mbProxyProvider, Provider<GridPageDecorator> gridPageDecoratorProvider) {
        this.rowRepositoryProvider = rowRepositoryProvider;
        this.mbProxyProvider = mbProxyProvider;
        this.gridPageDecoratorProvider = gridPageDecoratorProvider;
    }

    @Override
    public GridRepository get() {
        // Every get requests all three providers again and returns a new repository, so nothing is
        // reused here between calls.
        return newInstance(this.rowRepositoryProvider.get(), this.mbProxyProvider.get(), this.gridPageDecoratorProvider.get());
    }

    public static GridRepository_Factory create(Provider<RowRepository> rowRepositoryProvider, Provider<MBProxy> mbProxyProvider, Provider<GridPageDecorator> gridPageDecoratorProvider) {
        return new GridRepository_Factory(rowRepositoryProvider, mbProxyProvider, gridPageDecoratorProvider);
    }

    /**
     * Builds the repository from already resolved dependencies in the constructor's order.
     */
    public static GridRepository newInstance(RowRepository rowRepository, MBProxy mbProxy, GridPageDecorator gridPageDecorator) {
        return new GridRepository(rowRepository, mbProxy, gridPageDecorator);
    }
}
