/*
 * Wires CdaGridNodePresenterDI into dagger.android's per-class injector map. The map value is this
 * module's subcomponent Builder. When a fragment of that class is injected, the Builder builds a
 * fresh child of the installing component for it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CdaGridNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector.CdaGridNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector {
    /**
     * No instance of this module is ever needed, because every member is an abstract binding or a
     * nested type.
     */
    private BuellerApplicationModule_ContributeCdaGridNodePresenterDIInjector() {
    }

    /**
     * Keyed by CdaGridNodePresenterDI, so only fragments whose runtime class is exactly that type
     * reach this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(CdaGridNodePresenterDI.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CdaGridNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface CdaGridNodePresenterDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        /**
         * Its create call seeds the fragment into the new subcomponent before building it, making
         * the fragment injectable into its own dependencies.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CdaGridNodePresenterDI> {
        }
    }
}
