/*
 * Dagger subcomponent whose AndroidInjector injects the members of one
 * DeeplinkLoadingScreenNodePresenter.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter$DeeplinkLoadingScreenNodePresenterSubcomponent extends AndroidInjector<DeeplinkLoadingScreenNodePresenter> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<DeeplinkLoadingScreenNodePresenter> {

        @Override
        AndroidInjector<DeeplinkLoadingScreenNodePresenter> create(@BindsInstance()
        DeeplinkLoadingScreenNodePresenter instance);
    }
}
