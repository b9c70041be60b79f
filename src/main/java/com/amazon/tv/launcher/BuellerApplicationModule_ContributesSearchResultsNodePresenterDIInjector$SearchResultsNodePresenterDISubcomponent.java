/*
 * Dagger subcomponent whose injector fills the injected members of one
 * SearchResultsNodePresenterDI.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector$SearchResultsNodePresenterDISubcomponent extends AndroidInjector<SearchResultsNodePresenterDI> {
    /**
     * create binds the given presenter into this subcomponent's graph and returns the injector
     * that targets exactly that instance.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<SearchResultsNodePresenterDI> {

        @Override
        AndroidInjector<SearchResultsNodePresenterDI> create(@BindsInstance()
        SearchResultsNodePresenterDI instance);
    }
}
