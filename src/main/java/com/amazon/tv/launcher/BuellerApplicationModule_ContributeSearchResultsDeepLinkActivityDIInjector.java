/*
 * Connects SearchResultsDeepLinkActivityDI to a dedicated subcomponent and binds that
 * subcomponent's Builder as the factory for Activity injectors; no extra modules join the graph,
 * so dependencies come from the enclosing component and the seeded activity.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector.SearchResultsDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector {
    private BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector() {
    }

    /**
     * At run time, create(activity) on the bound Builder seeds the activity, builds the
     * subcomponent, and returns it as the injector.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SearchResultsDeepLinkActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface SearchResultsDeepLinkActivityDISubcomponent extends AndroidInjector<SearchResultsDeepLinkActivityDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SearchResultsDeepLinkActivityDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchResultsDeepLinkActivityDI> {
        }
    }
}
