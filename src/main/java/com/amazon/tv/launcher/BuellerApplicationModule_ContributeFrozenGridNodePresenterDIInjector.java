/*
 * Supplies the dagger.android subcomponent for FrozenGridNodePresenterDI fragments and binds its
 * Builder as the Fragment injector factory; no extra modules are installed, so the child graph
 * holds only the seeded fragment plus what the parent component provides.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FrozenGridNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector
            .FrozenGridNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeFrozenGridNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        FrozenGridNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface FrozenGridNodePresenterDISubcomponent
        extends AndroidInjector<FrozenGridNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FrozenGridNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FrozenGridNodePresenterDI> {
        }
    }
}
