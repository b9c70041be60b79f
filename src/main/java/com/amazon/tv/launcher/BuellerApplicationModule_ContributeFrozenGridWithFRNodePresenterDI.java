/*
 * Registers FrozenGridWithFRNodePresenterDI fragments with dagger.android through a module-owned
 * child subcomponent whose Builder is bound as the Fragment injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridWithFRNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Listing the subcomponent here makes it a child of any component that includes this module, which
 * is what lets Dagger supply its Builder to the binding below.
 */
@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI
            .FrozenGridWithFRNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI {
    private BuellerApplicationModule_ContributeFrozenGridWithFRNodePresenterDI() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        FrozenGridWithFRNodePresenterDISubcomponent.Builder builder);

    /**
     * With no modules of its own, this subcomponent resolves the fragment's dependencies from the
     * seeded instance and the parent graph.
     */
    @Subcomponent
    public interface FrozenGridWithFRNodePresenterDISubcomponent
        extends AndroidInjector<FrozenGridWithFRNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FrozenGridWithFRNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FrozenGridWithFRNodePresenterDI> {
        }
    }
}
