/*
 * Dagger subcomponent whose AndroidInjector supplies dependencies to one
 * OfflineNavNodePresenterDI.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesOfflineNavNodePresenterDI$OfflineNavNodePresenterDISubcomponent extends AndroidInjector<OfflineNavNodePresenterDI> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<OfflineNavNodePresenterDI> {

        @Override
        AndroidInjector<OfflineNavNodePresenterDI> create(@BindsInstance()
        OfflineNavNodePresenterDI instance);
    }
}
