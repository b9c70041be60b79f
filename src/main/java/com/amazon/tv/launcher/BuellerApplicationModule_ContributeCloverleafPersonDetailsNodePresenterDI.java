/*
 * Declares a subcomponent for CloverleafPersonDetailsNodePresenterDI with the listed hints module
 * installed. The @Binds method exposes the subcomponent's Builder under the general fragment
 * injector-factory type. The subcomponent is a child of the component that installs this module,
 * so it sees that component's bindings as well.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaHintsModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI.CloverleafPersonDetailsNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI {
    private BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI() {
    }

    /**
     * A plain binding: in the installing component, a request for AndroidInjector.Factory<?
     * extends Fragment> resolves to this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CloverleafPersonDetailsNodePresenterDISubcomponent.Builder builder);

    /**
     * Modules listed here are installed only in this subcomponent. Their bindings reach the
     * presenter's graph but stay invisible to the parent component.
     */
    @Subcomponent(modules = {
            AlexaHintsModule.class,
    })
    public interface CloverleafPersonDetailsNodePresenterDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        // Calling create on this Builder seeds the presenter instance and then builds the
        // subcomponent.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CloverleafPersonDetailsNodePresenterDI> {
        }
    }
}
