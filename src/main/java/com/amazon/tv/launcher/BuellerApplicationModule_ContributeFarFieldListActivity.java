/*
 * Wires FarFieldListActivityDI into dagger.android injection: the module declares a child
 * subcomponent and binds that subcomponent's Builder as the injector factory that creates it for
 * an Activity.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFarFieldListActivity.FarFieldListActivityDISubcomponent
            .class
)
public abstract class BuellerApplicationModule_ContributeFarFieldListActivity {
    private BuellerApplicationModule_ContributeFarFieldListActivity() {
    }

    /**
     * Binding the Builder means a request for the Activity injector factory yields a Builder,
     * whose create call seeds the activity and builds the subcomponent.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        FarFieldListActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FarFieldListActivityDISubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldListActivityDI> {
        }
    }
}
