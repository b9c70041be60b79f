/*
 * Provides the dagger.android path for FarFieldSeasonsListNodePresenterDI fragments: a child
 * subcomponent installing FarFieldSeasonListNodePresenterModule, reached through its Builder,
 * which is bound as the Fragment injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector
            .FarFieldSeasonsListNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector() {
    }

    /**
     * Requests for a Fragment injector factory resolve to this Builder; its create(fragment) seeds
     * the fragment and builds the subcomponent declared below.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        FarFieldSeasonsListNodePresenterDISubcomponent.Builder builder);

    /**
     * The module listed here is installed only in this child graph, so its bindings can depend on
     * the seeded fragment and on parent bindings, but the parent cannot see them.
     */
    @Subcomponent(
        modules =
            {
                FarFieldSeasonListNodePresenterModule
                    .class
            }
    )
    public interface FarFieldSeasonsListNodePresenterDISubcomponent
        extends AndroidInjector<FarFieldSeasonsListNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldSeasonsListNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder
            extends AndroidInjector.Builder<FarFieldSeasonsListNodePresenterDI> {
        }
    }
}
