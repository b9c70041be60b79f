/*
 * Hooks List1DDeepLinkActivityDI into dagger.android with a module-declared child subcomponent and
 * binds its Builder as the factory for Activity injectors.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector
            .List1DDeepLinkActivityDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector {
    private BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector() {
    }

    /**
     * Requests for an Activity injector factory resolve to this Builder; its create(activity)
     * seeds the activity and builds the subcomponent.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        List1DDeepLinkActivityDISubcomponent.Builder builder);

    /**
     * No modules are listed, so dependencies come from the seeded activity and the parent
     * component.
     */
    @Subcomponent
    public interface List1DDeepLinkActivityDISubcomponent
        extends AndroidInjector<List1DDeepLinkActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<List1DDeepLinkActivityDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<List1DDeepLinkActivityDI> {
        }
    }
}
