/*
 * Provides the injector for FarFieldEpisodeListActivityDI through a child subcomponent of the
 * installing component. The Builder is bound as the activity injector factory. Each activity
 * handed to it gets its own subcomponent, which fills the activity's injected fields.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector.FarFieldEpisodeListActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector {
    /**
     * The module holds only abstract declarations, so the private constructor prevents any
     * instance.
     */
    private BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector() {
    }

    /**
     * Requests for AndroidInjector.Factory<? extends Activity> in the installing component resolve
     * to this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FarFieldEpisodeListActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface FarFieldEpisodeListActivityDISubcomponent extends AndroidInjector<FarFieldEpisodeListActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldEpisodeListActivityDI> {
        }


        /**
         * The Builder seeds the activity instance before building, which makes the activity
         * injectable into its own dependencies.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldEpisodeListActivityDI> {
        }
    }
}
