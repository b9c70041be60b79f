/*
 * Dagger subcomponent that fills the injected members of one GridRetryNodePresenterDI instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesGridRetryNodePresenterDI$GridRetryNodePresenterDISubcomponent extends AndroidInjector<GridRetryNodePresenterDI> {
    /**
     * create binds the given presenter into this subcomponent and returns an injector for exactly
     * that object.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<GridRetryNodePresenterDI> {

        @Override
        AndroidInjector<GridRetryNodePresenterDI> create(@BindsInstance()
        GridRetryNodePresenterDI instance);
    }
}
