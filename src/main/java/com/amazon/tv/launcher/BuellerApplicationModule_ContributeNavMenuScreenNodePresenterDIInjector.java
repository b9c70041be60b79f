/*
 * Wires injection for NavMenuScreenNodePresenterDI through a subcomponent whose graph adds
 * NavMenuScreenNodePresenterModule and PlaybackSelectorModule, and binds that subcomponent's
 * Builder as the injector factory for Fragment types.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector.NavMenuScreenNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeNavMenuScreenNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NavMenuScreenNodePresenterDISubcomponent.Builder builder);

    /**
     * Bindings from these two modules exist only inside this subcomponent, while bindings of the
     * enclosing component stay visible to it, so the presenter's dependencies can be drawn from
     * both.
     */
    @Subcomponent(modules = {NavMenuScreenNodePresenterModule.class, PlaybackSelectorModule.class})
    public interface NavMenuScreenNodePresenterDISubcomponent extends AndroidInjector<NavMenuScreenNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NavMenuScreenNodePresenterDI> {
        }

        // Calling create(fragment) on this Builder seeds the fragment into the graph before build
        // runs.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NavMenuScreenNodePresenterDI> {
        }
    }
}
