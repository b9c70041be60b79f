/*
 * Declares how HomeActivity_vNext gets its dependencies via dagger.android: a child subcomponent
 * typed to that activity, created by its Builder, which is bound as the Activity injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.HomeActivity_vNext;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeHomeActivity_vNextInjector.HomeActivity_vNextSubcomponent
            .class
)
public abstract class BuellerApplicationModule_ContributeHomeActivity_vNextInjector {
    private BuellerApplicationModule_ContributeHomeActivity_vNextInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        HomeActivity_vNextSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeActivity_vNextSubcomponent extends AndroidInjector<HomeActivity_vNext> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeActivity_vNext> {
        }

        /**
         * create(activity) seeds the given activity into the child graph before building it,
         * making that activity itself available as a binding there.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivity_vNext> {
        }
    }
}
