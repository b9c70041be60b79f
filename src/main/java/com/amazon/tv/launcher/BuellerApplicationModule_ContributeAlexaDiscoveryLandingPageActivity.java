/*
 * Lets dagger.android inject AlexaDiscoveryLandingPageActivityDI. The activity's class keys an
 * entry in the Activity injector-factory map, and the entry's value is this module's subcomponent
 * builder.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.AlexaDiscoveryLandingPageActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity.AlexaDiscoveryLandingPageActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity {
    private BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity() {
    }

    /**
     * Keyed under Activity, so injection must go through the Activity overload of
     * AndroidInjection.inject. The activity's fields stay unset until that call runs.
     */
    @Binds
    @IntoMap
    @ClassKey(AlexaDiscoveryLandingPageActivityDI.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AlexaDiscoveryLandingPageActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface AlexaDiscoveryLandingPageActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * Its seedInstance binds the activity itself inside the subcomponent, so bindings there
         * may depend on it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AlexaDiscoveryLandingPageActivityDI> {
        }
    }
}
