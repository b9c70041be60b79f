/*
 * Sets up the subcomponent that injects FarFieldDenseListActivityDI and exposes its Builder as the
 * activity injector factory. The subcomponent inherits the installing component's bindings. Each
 * activity instance gets its own copy of the subcomponent.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector {
    /**
     * The constructor is private because Dagger reads only the abstract declarations and never
     * instantiates the module.
     */
    private BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector() {
    }

    /**
     * The activity injector-factory type resolves to this Builder wherever the module is
     * installed.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FarFieldDenseListActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FarFieldDenseListActivityDISubcomponent extends AndroidInjector<FarFieldDenseListActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldDenseListActivityDI> {
        }


        /**
         * The Builder seeds the activity and then builds, so the activity is available as a
         * binding inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldDenseListActivityDI> {
        }
    }
}
