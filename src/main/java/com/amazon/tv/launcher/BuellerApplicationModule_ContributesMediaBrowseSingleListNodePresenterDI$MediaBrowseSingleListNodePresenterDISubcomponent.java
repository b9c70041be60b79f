/*
 * Dagger subcomponent whose injector fills the dependencies of one
 * MediaBrowseSingleListNodePresenterDI.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI$MediaBrowseSingleListNodePresenterDISubcomponent extends AndroidInjector<MediaBrowseSingleListNodePresenterDI> {
    /**
     * create takes the presenter to be injected and binds it, making it available to every binding
     * resolved within this subcomponent.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<MediaBrowseSingleListNodePresenterDI> {

        @Override
        AndroidInjector<MediaBrowseSingleListNodePresenterDI> create(@BindsInstance()
        MediaBrowseSingleListNodePresenterDI instance);
    }
}
