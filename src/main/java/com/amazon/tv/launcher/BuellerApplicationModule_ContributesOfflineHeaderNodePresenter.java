/*
 * Declares the Dagger subcomponent for OfflineHeaderNodePresenter and binds its Builder under the
 * Fragment injector factory type. Seeding the Builder with a presenter instance and building it
 * gives an injector for that instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesOfflineHeaderNodePresenter {
    private BuellerApplicationModule_ContributesOfflineHeaderNodePresenter() {}

    /**
     * A request for a Fragment injector factory is satisfied by this Builder, and Dagger writes
     * the implementation.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(OfflineHeaderNodePresenterSubcomponent.Builder builder);

    @Subcomponent
    public interface OfflineHeaderNodePresenterSubcomponent extends AndroidInjector<OfflineHeaderNodePresenter> {
        /**
         * This Factory only inherits create(instance); the binding above uses the Builder, not the
         * Factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OfflineHeaderNodePresenter> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OfflineHeaderNodePresenter> {}
    }
}
