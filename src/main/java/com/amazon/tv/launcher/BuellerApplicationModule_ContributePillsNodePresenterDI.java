/*
 * Sets up member injection for PillsNodePresenterDI by declaring a subcomponent with no modules of
 * its own and binding its Builder as the factory type for Fragment injectors.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.PillsNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributePillsNodePresenterDI.PillsNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributePillsNodePresenterDI {
    private BuellerApplicationModule_ContributePillsNodePresenterDI() {
    }

    /**
     * The parameter type selects the Builder; the factory's create call seeds the fragment and
     * builds the subcomponent that then performs the injection.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PillsNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface PillsNodePresenterDISubcomponent extends AndroidInjector<PillsNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PillsNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PillsNodePresenterDI> {
        }
    }
}
