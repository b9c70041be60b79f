/*
 * Wires FarFieldDenseListNodePresenterDI to an injection subcomponent that installs
 * FarFieldDenseListNodePresenterModule. The subcomponent's Builder is bound as the fragment
 * injector factory. Each presenter passed to it gets a new subcomponent whose graph combines that
 * module with the installing component's bindings.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector {
    /**
     * No module instance is ever created, because all members are abstract or nested.
     */
    private BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector() {
    }

    /**
     * A plain binding from the fragment injector-factory type to this subcomponent's Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FarFieldDenseListNodePresenterDISubcomponent.Builder builder);

    /**
     * The presenter module is installed only in this subcomponent. A new set of its bindings
     * exists each time the subcomponent is built.
     */
    @Subcomponent(modules = FarFieldDenseListNodePresenterModule.class)
    public interface FarFieldDenseListNodePresenterDISubcomponent extends AndroidInjector<FarFieldDenseListNodePresenterDI> {
        /**
         * The Factory builds from the presenter in one create call. The binding above goes through
         * the Builder.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldDenseListNodePresenterDI> {
        }


        /**
         * The Builder's create seeds the presenter and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldDenseListNodePresenterDI> {
        }
    }
}
