/*
 * Dagger subcomponent that performs member injection on one LiveTvCardContentProvider.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesLiveTvCardContentProvider$LiveTvCardContentProviderSubcomponent extends AndroidInjector<LiveTvCardContentProvider> {
    /**
     * create binds the given content provider as an instance and returns the injector that fills
     * its injected members.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<LiveTvCardContentProvider> {

        @Override
        AndroidInjector<LiveTvCardContentProvider> create(@BindsInstance()
        LiveTvCardContentProvider instance);
    }
}
