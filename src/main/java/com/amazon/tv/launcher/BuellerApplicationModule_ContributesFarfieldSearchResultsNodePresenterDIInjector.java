/*
 * Gives FarFieldSearchGridNodePresenterDI a Dagger subcomponent that also installs
 * PlaybackSelectorModule. The outer module lists that subcomponent and binds its Builder as the
 * Fragment injector factory. A presenter instance seeded into the Builder is injected from
 * PlaybackSelectorModule's bindings plus those of the parent component.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchGridNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector.FarFieldSearchGridNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector {
    private BuellerApplicationModule_ContributesFarfieldSearchResultsNodePresenterDIInjector() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FarFieldSearchGridNodePresenterDISubcomponent.Builder builder);

    /**
     * Installing PlaybackSelectorModule here makes its bindings visible only inside this
     * subcomponent, not in the parent graph.
     */
    @Subcomponent(modules = PlaybackSelectorModule.class)
    public interface FarFieldSearchGridNodePresenterDISubcomponent extends AndroidInjector<FarFieldSearchGridNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldSearchGridNodePresenterDI> {
        }

        /**
         * create(instance) on this Builder seeds the presenter and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldSearchGridNodePresenterDI> {}
    }
}
