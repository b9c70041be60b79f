/*
 * Gives NavigationNodePresenterDI its own injection subcomponent and binds that subcomponent's
 * Builder as the Fragment injector factory; the subcomponent lists no modules, so every injected
 * value comes from the enclosing component or the seeded fragment.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector.NavigationNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector {
    /**
     * Never instantiated; Dagger uses only the abstract binding declared below.
     */
    private BuellerApplicationModule_ContributeNavigationNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NavigationNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface NavigationNodePresenterDISubcomponent extends AndroidInjector<NavigationNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NavigationNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NavigationNodePresenterDI> {
        }
    }
}
