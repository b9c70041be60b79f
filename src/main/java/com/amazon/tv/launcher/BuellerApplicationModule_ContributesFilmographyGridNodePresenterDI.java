/*
 * Declares the Dagger subcomponent that injects FilmographyGridNodePresenterDI and binds its
 * Builder as the Fragment injector factory. Each presenter instance handed to the Builder produces
 * its own subcomponent for that instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilmographyGridNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI.FilmographyGridNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI {
    private BuellerApplicationModule_ContributesFilmographyGridNodePresenterDI() {}

    /**
     * The module annotation names the subcomponent, and the Builder type in this parameter is what
     * links this binding to it.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FilmographyGridNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface FilmographyGridNodePresenterDISubcomponent extends AndroidInjector<FilmographyGridNodePresenterDI> {
        /**
         * The Factory only inherits create(instance); nothing in this module binds it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FilmographyGridNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FilmographyGridNodePresenterDI> {}
    }
}
