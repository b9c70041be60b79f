/*
 * Declares a subcomponent that injects NavMenuScreenDeepLinkActivityDI and binds its Builder as
 * the factory of injectors for Activity types, so the activity receives its members from the
 * enclosing component's bindings.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity.NavMenuScreenDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity {
    private BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity() {
    }

    /**
     * The Builder can stand in as the factory because the create method of AndroidInjector.Builder
     * seeds the given instance and then calls build, which returns the subcomponent as the
     * injector.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(NavMenuScreenDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface NavMenuScreenDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NavMenuScreenDeepLinkActivityDI> {
        }
    }
}
