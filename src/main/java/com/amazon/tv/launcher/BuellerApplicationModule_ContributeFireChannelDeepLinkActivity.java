/*
 * Connects FireChannelDeepLinkActivityDI to dagger.android injection by declaring a child
 * subcomponent and binding its Builder as the factory returned for Activity injectors.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeFireChannelDeepLinkActivity
            .FireChannelDeepLinkActivityDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeFireChannelDeepLinkActivity {
    /**
     * Private constructor: an abstract binding module that is never instantiated.
     */
    private BuellerApplicationModule_ContributeFireChannelDeepLinkActivity() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        FireChannelDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FireChannelDeepLinkActivityDISubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * Builder.create(activity) seeds the activity, then builds the subcomponent, whose inject
         * method then fills that activity's members.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FireChannelDeepLinkActivityDI> {
        }
    }
}
