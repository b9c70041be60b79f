/*
 * Declares a dagger.android subcomponent for FarFieldSearchListNodePresenterDI fragments and binds
 * its Builder as the Fragment injector factory, so injecting such a fragment goes through a child
 * component that also installs FarFieldDenseListNodePresenterModule.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector
            .FarFieldSearchListNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector {
    /**
     * Private constructor: the module has only abstract bindings, so Dagger never needs an
     * instance of it.
     */
    private BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        FarFieldSearchListNodePresenterDISubcomponent.Builder builder);

    /**
     * Bindings from FarFieldDenseListNodePresenterModule are visible only inside this
     * subcomponent, not in the parent component that installs the outer module.
     */
    @Subcomponent(
        modules =
            {
                FarFieldDenseListNodePresenterModule
                    .class
            }
    )
    public interface FarFieldSearchListNodePresenterDISubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder
            extends AndroidInjector.Builder<FarFieldSearchListNodePresenterDI> {
        }
    }
}
