/*
 * Dagger subcomponent that performs member injection on one VideoDetailsGridNodePresenterDI
 * instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI$VideoDetailsGridNodePresenterDISubcomponent extends AndroidInjector<VideoDetailsGridNodePresenterDI> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<VideoDetailsGridNodePresenterDI> {

        @Override
        AndroidInjector<VideoDetailsGridNodePresenterDI> create(@BindsInstance()
        VideoDetailsGridNodePresenterDI instance);
    }
}
