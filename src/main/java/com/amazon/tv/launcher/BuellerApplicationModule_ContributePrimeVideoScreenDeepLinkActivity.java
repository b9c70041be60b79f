/*
 * Prepares injection for PrimeVideoScreenDeepLinkActivityDI: a subcomponent with no modules of its
 * own is declared, and its Builder is bound as the factory used to create injectors for Activity
 * types.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity.PrimeVideoScreenDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity {
    private BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity() {
    }

    /**
     * Binding the Builder works because AndroidInjector.Builder is itself an
     * AndroidInjector.Factory, whose create seeds the instance and then builds the subcomponent.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PrimeVideoScreenDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface PrimeVideoScreenDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PrimeVideoScreenDeepLinkActivityDI> {
        }
    }
}
