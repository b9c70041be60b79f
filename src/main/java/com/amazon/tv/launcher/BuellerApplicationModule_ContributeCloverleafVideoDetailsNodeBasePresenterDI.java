/*
 * Dagger module that declares the subcomponent injecting a
 * CloverleafVideoDetailsNodeBasePresenterDI. An injector comes from calling the Factory's create
 * with the presenter, and BindsInstance puts that same presenter into the subcomponent's graph, so
 * dependencies asking for the type receive the object being injected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent; create binds the given instance into its graph.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI.CloverleafVideoDetailsNodeBasePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI {
    private BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI() {
    }

    @Subcomponent
    public interface CloverleafVideoDetailsNodeBasePresenterDISubcomponent extends AndroidInjector<CloverleafVideoDetailsNodeBasePresenterDI> {
        public interface Factory extends AndroidInjector.Factory<CloverleafVideoDetailsNodeBasePresenterDI> {
            /**
             * Overrides the inherited create with the same signature, spelled out for this
             * presenter type.
             */
            AndroidInjector<CloverleafVideoDetailsNodeBasePresenterDI> create(@BindsInstance CloverleafVideoDetailsNodeBasePresenterDI instance);
        }
    }
}
