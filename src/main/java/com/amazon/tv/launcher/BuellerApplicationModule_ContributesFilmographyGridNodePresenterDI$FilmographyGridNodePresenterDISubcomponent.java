/*
 * Dagger subcomponent whose AndroidInjector injects one FilmographyGridNodePresenterDI with its
 * declared dependencies.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI$FilmographyGridNodePresenterDISubcomponent extends AndroidInjector<FilmographyGridNodePresenterDI> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<FilmographyGridNodePresenterDI> {

        @Override
        AndroidInjector<FilmographyGridNodePresenterDI> create(@BindsInstance()
        FilmographyGridNodePresenterDI instance);
    }
}
