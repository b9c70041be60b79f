/*
 * Dagger subcomponent that injects the members of one OfflineHeaderNodePresenter.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesOfflineHeaderNodePresenter$OfflineHeaderNodePresenterSubcomponent extends AndroidInjector<OfflineHeaderNodePresenter> {
    /**
     * create binds the given presenter into this graph and returns the injector that fills that
     * presenter's members.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<OfflineHeaderNodePresenter> {

        @Override
        AndroidInjector<OfflineHeaderNodePresenter> create(@BindsInstance()
        OfflineHeaderNodePresenter instance);
    }
}
