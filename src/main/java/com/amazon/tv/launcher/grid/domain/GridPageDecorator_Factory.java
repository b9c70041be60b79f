/*
 * Dagger factory that constructs a GridPageDecorator from a SearchCryptographyHelper provider.
 */
package com.amazon.tv.launcher.grid.domain;

import com.amazon.tv.launcher.search.SearchCryptographyHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GridPageDecorator_Factory implements Factory<GridPageDecorator> {
    private final Provider<SearchCryptographyHelper> searchCryptographyHelperProvider;

    public GridPageDecorator_Factory(Provider<SearchCryptographyHelper> searchCryptographyHelperProvider) {
        this.searchCryptographyHelperProvider = searchCryptographyHelperProvider;
    }

    @Override
    public GridPageDecorator get() {
        // Each call requests the helper and wraps it in a new decorator; this factory keeps no
        // instance between calls.
        return newInstance(this.searchCryptographyHelperProvider.get());
    }

    /**
     * Stores the provider unresolved; the helper is first requested on get.
     */
    public static GridPageDecorator_Factory create(Provider<SearchCryptographyHelper> searchCryptographyHelperProvider) {
        return new GridPageDecorator_Factory(searchCryptographyHelperProvider);
    }

    public static GridPageDecorator newInstance(SearchCryptographyHelper searchCryptographyHelper) {
        return new GridPageDecorator(searchCryptographyHelper);
    }
}
