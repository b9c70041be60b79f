/*
 * Registers a per-instance injector for ChannelLandingPageDeepLinkActivityDI. The class-keyed map
 * entry maps the activity class to this subcomponent's Builder. Each activity that asks for
 * injection gets its own subcomponent, a child of whichever component installs this module.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity.ChannelLandingPageDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity {
    /**
     * The private constructor prevents instantiation; Dagger uses only the abstract declarations.
     */
    private BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity() {
    }

    /**
     * The map is keyed by Class objects, so a second module binding the same class key would be
     * rejected as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(ChannelLandingPageDeepLinkActivityDI.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChannelLandingPageDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface ChannelLandingPageDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        /**
         * The Builder takes the activity instance, binds it inside the subcomponent, and builds
         * the subcomponent in one create call.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChannelLandingPageDeepLinkActivityDI> {
        }
    }
}
