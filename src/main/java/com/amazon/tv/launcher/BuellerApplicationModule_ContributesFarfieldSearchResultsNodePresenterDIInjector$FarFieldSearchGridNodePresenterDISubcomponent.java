/*
 * Dagger subcomponent whose injector supplies dependencies to one
 * FarFieldSearchGridNodePresenterDI instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector$FarFieldSearchGridNodePresenterDISubcomponent extends AndroidInjector<FarFieldSearchGridNodePresenterDI> {
    /**
     * create binds the passed presenter as an instance in this graph and returns the injector that
     * will fill its injected members.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<FarFieldSearchGridNodePresenterDI> {

        @Override
        AndroidInjector<FarFieldSearchGridNodePresenterDI> create(@BindsInstance()
        FarFieldSearchGridNodePresenterDI instance);
    }
}
