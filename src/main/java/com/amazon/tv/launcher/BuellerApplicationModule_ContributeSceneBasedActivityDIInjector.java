/*
 * Registers a subcomponent that injects SceneBasedActivityDI and binds its Builder as the Activity
 * injector factory, so the activity is seeded into a new graph built on top of the enclosing
 * component.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSceneBasedActivityDIInjector.SceneBasedActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSceneBasedActivityDIInjector {
    private BuellerApplicationModule_ContributeSceneBasedActivityDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneBasedActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface SceneBasedActivityDISubcomponent extends AndroidInjector<SceneBasedActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SceneBasedActivityDI> {
        }

        /**
         * seedInstance on this Builder takes the SceneBasedActivityDI instance; build then returns
         * the subcomponent whose inject fills that activity.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SceneBasedActivityDI> {
        }
    }
}
