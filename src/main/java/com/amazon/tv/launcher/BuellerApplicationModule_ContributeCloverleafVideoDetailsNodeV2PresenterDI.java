/*
 * Dagger module that declares the subcomponent injecting a
 * CloverleafVideoDetailsNodeV2PresenterDI. An injector comes from calling the Factory's create
 * with the presenter, and BindsInstance puts that same presenter into the subcomponent's graph, so
 * dependencies asking for the type receive the object being injected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV2PresenterDI;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent; create binds the given instance into its graph.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI.CloverleafVideoDetailsNodeV2PresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI {
    private BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI() {
    }

    @Subcomponent
    public interface CloverleafVideoDetailsNodeV2PresenterDISubcomponent extends AndroidInjector<CloverleafVideoDetailsNodeV2PresenterDI> {
        public interface Factory extends AndroidInjector.Factory<CloverleafVideoDetailsNodeV2PresenterDI> {
            /**
             * Overrides the inherited create with the same signature, spelled out for this
             * presenter type.
             */
            AndroidInjector<CloverleafVideoDetailsNodeV2PresenterDI> create(@BindsInstance CloverleafVideoDetailsNodeV2PresenterDI instance);
        }
    }
}
