/*
 * Hooks FarFieldSeasonListActivityDI into dagger.android: the outer module registers a child
 * subcomponent typed to that activity and binds the subcomponent's Builder as the Activity
 * injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FarFieldSeasonListActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector
            .FarFieldSeasonListActivityDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector {
    private BuellerApplicationModule_ContributeFarFieldSeasonListActivityDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        FarFieldSeasonListActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FarFieldSeasonListActivityDISubcomponent
        extends AndroidInjector<FarFieldSeasonListActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldSeasonListActivityDI> {
        }

        /**
         * As an AndroidInjector.Builder, create(activity) first seeds the activity into the
         * subcomponent and then builds it, so the activity is itself a binding that other objects
         * in the subcomponent can request.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldSeasonListActivityDI> {
        }
    }
}
