/*
 * Declares an injection subcomponent for FarFieldCdaDenseListActivityDI and binds its Builder
 * under the activity injector-factory type. Each activity instance handed to that Builder gets a
 * fresh subcomponent, which resolves the activity's dependencies from the bindings of the
 * installing component.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector {
    /**
     * No instance is needed, because the module consists of abstract declarations and nested types
     * only.
     */
    private BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector() {
    }

    /**
     * A plain binding in the installing component from AndroidInjector.Factory<? extends Activity>
     * to this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FarFieldCdaDenseListActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FarFieldCdaDenseListActivityDISubcomponent extends AndroidInjector<FarFieldCdaDenseListActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldCdaDenseListActivityDI> {
        }


        /**
         * Calling create seeds the activity instance into the new subcomponent and then builds it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldCdaDenseListActivityDI> {
        }
    }
}
