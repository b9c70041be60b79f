/*
 * Routes injection of FeaturedItemRotatorNodePresenterDI fragments through a dagger.android child
 * subcomponent that installs both VideoPlaybackModule and
 * FeaturedItemRotatorNodePresenterDIModule; the subcomponent's Builder is bound as the Fragment
 * injector factory that creates it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FeaturedItemRotatorNodePresenterDIModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector
            .FeaturedItemRotatorNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeFeaturedItemRotatorNodePresenterDIInjector() {
    }

    /**
     * Each create call on the Builder seeds one fragment and builds a new subcomponent instance
     * for it.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        FeaturedItemRotatorNodePresenterDISubcomponent.Builder builder);

    /**
     * VideoPlaybackModule comes from this package and the other module from the presenter package;
     * both sets of bindings live only in this child graph.
     */
    @Subcomponent(
        modules =
            {
                VideoPlaybackModule
                    .class,
                FeaturedItemRotatorNodePresenterDIModule
                    .class
            }
    )
    public interface FeaturedItemRotatorNodePresenterDISubcomponent
        extends AndroidInjector<FeaturedItemRotatorNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeaturedItemRotatorNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder
            extends AndroidInjector.Builder<FeaturedItemRotatorNodePresenterDI> {
        }
    }
}
