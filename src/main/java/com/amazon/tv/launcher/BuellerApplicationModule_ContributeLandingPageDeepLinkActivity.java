/*
 * Gives LandingPageDeepLinkActivityDI a dagger.android subcomponent, with no extra modules, and
 * binds its Builder as the injector factory for Activity types.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.LandingPageDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeLandingPageDeepLinkActivity
            .LandingPageDeepLinkActivityDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeLandingPageDeepLinkActivity {
    private BuellerApplicationModule_ContributeLandingPageDeepLinkActivity() {
    }

    /**
     * Binds the Builder rather than the subcomponent itself, because the factory must accept the
     * activity instance before the graph can be built.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        LandingPageDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface LandingPageDeepLinkActivityDISubcomponent
        extends AndroidInjector<LandingPageDeepLinkActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LandingPageDeepLinkActivityDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LandingPageDeepLinkActivityDI> {
        }
    }
}
