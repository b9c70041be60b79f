/*
 * Dagger subcomponent that performs member injection on a RecentRowNodePresenterDI instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesRecentRowNodePresenter$RecentRowNodePresenterDISubcomponent extends AndroidInjector<RecentRowNodePresenterDI> {
    /**
     * create binds the passed presenter as an instance, letting bindings inside this subcomponent
     * depend on it.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<RecentRowNodePresenterDI> {

        @Override
        AndroidInjector<RecentRowNodePresenterDI> create(@BindsInstance()
        RecentRowNodePresenterDI instance);
    }
}
