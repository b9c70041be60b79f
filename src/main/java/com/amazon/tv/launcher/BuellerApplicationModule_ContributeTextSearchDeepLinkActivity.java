/*
 * Registers a Dagger subcomponent for TextSearchDeepLinkActivityDI and binds its Builder to the
 * Activity injector factory type. The Builder is seeded with an activity instance and builds the
 * subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeTextSearchDeepLinkActivity.TextSearchDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeTextSearchDeepLinkActivity {
    private BuellerApplicationModule_ContributeTextSearchDeepLinkActivity() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            TextSearchDeepLinkActivityDISubcomponent.Builder builder);

    /**
     * The interface and its Factory extend AndroidInjector with no type argument. The injected
     * type is named only on the Builder.
     */
    @Subcomponent
    public interface TextSearchDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TextSearchDeepLinkActivityDI> {}
    }
}
