/*
 * Connects BasicModeFragmentNodePresenterDI to Dagger through a per-instance subcomponent. The
 * module lists the subcomponent, and @Binds exposes its Builder as a Fragment injector factory. A
 * presenter instance goes into the Builder, and the built subcomponent injects that instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI {
    private BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BasicModeFragmentNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface BasicModeFragmentNodePresenterDISubcomponent extends AndroidInjector<BasicModeFragmentNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BasicModeFragmentNodePresenterDI> {
        }

        /**
         * The Builder's create seeds the presenter instance first and then builds, which makes the
         * instance bindable inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BasicModeFragmentNodePresenterDI> {}
    }
}
