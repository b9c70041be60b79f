/*
 * Provides the Dagger subcomponent for LiveTvCardContentProvider and binds its Builder as the
 * ContentProvider injector factory. A provider instance seeded into the Builder is injected by the
 * subcomponent the Builder builds.
 */
package com.amazon.tv.launcher;

import android.content.ContentProvider;

import com.amazon.tv.caching.widgets.LiveTvCardContentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesLiveTvCardContentProvider.LiveTvCardContentProviderSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesLiveTvCardContentProvider {
    private BuellerApplicationModule_ContributesLiveTvCardContentProvider() {}

    @Binds
    abstract AndroidInjector.Factory<? extends ContentProvider> bindAndroidInjectorFactory(
            LiveTvCardContentProviderSubcomponent.Builder builder);

    /**
     * AndroidInjector is extended without a type argument here, so LiveTvCardContentProvider
     * appears only on the Builder.
     */
    @Subcomponent
    public interface LiveTvCardContentProviderSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * create(instance) seeds the provider, then build returns the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LiveTvCardContentProvider> {}
    }
}
