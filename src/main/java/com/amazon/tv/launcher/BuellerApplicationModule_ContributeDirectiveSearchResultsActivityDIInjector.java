/*
 * Declares the injection subcomponent for DirectiveSearchResultsActivityDI and binds its Builder
 * as the activity injector factory. The subcomponent is a child of the installing component, so
 * the activity's dependencies come from that component's bindings.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector.DirectiveSearchResultsActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector {
    /**
     * Dagger uses only the abstract declarations, so no module instance is created.
     */
    private BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector() {
    }

    /**
     * A plain binding: the installing component answers requests for the activity injector-factory
     * type with this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DirectiveSearchResultsActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface DirectiveSearchResultsActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        /**
         * The Builder's create seeds the activity instance and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DirectiveSearchResultsActivityDI> {
        }
    }
}
