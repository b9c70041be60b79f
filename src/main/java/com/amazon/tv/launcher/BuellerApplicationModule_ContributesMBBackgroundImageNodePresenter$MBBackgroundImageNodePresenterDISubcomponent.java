package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for MBBackgroundImageNodePresenterDI; create binds the presenter instance, which
 * then becomes available to bindings in this graph.
 */
@Subcomponent()
public interface BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter$MBBackgroundImageNodePresenterDISubcomponent extends AndroidInjector<MBBackgroundImageNodePresenterDI> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<MBBackgroundImageNodePresenterDI> {

        @Override
        AndroidInjector<MBBackgroundImageNodePresenterDI> create(@BindsInstance()
        MBBackgroundImageNodePresenterDI instance);
    }
}
