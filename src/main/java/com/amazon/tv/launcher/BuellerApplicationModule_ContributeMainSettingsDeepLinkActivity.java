/*
 * Connects MainSettingsActivity to dagger.android: the module declares a child subcomponent for it
 * and binds the subcomponent's Builder as the Activity injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.MainSettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity
            .MainSettingsActivitySubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity {
    private BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity() {
    }

    /**
     * A request for the Activity injector factory resolves to this Builder, which seeds the
     * settings activity and builds the subcomponent on create.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        MainSettingsActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MainSettingsActivitySubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainSettingsActivity> {
        }
    }
}
