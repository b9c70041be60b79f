/*
 * Puts AutoPlaybackActivity's class in the Activity injector-factory map with this subcomponent's
 * builder as its value. Injecting the activity therefore builds a subcomponent seeded with it.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.autoplay.AutoPlaybackActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAutoPlaybackActivityInjector.AutoPlaybackActivitySubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAutoPlaybackActivityInjector {
    private BuellerApplicationModule_ContributeAutoPlaybackActivityInjector() {
    }

    /**
     * Keyed under Activity, so the activity must be injected through the Activity path of
     * dagger.android.
     */
    @Binds
    @IntoMap
    @ClassKey(AutoPlaybackActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AutoPlaybackActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AutoPlaybackActivitySubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * The builder's type argument names the activity that create() seeds before building.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AutoPlaybackActivity> {
        }
    }
}
