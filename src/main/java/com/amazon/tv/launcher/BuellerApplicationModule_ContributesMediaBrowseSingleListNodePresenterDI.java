/*
 * Gives MediaBrowseSingleListNodePresenterDI a Dagger subcomponent that installs
 * PlaybackSelectorModule, and binds the subcomponent's Builder as the Fragment injector factory. A
 * presenter seeded into the Builder is injected using PlaybackSelectorModule's bindings and the
 * parent component's, in a subcomponent built for that one instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI.MediaBrowseSingleListNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI {
    private BuellerApplicationModule_ContributesMediaBrowseSingleListNodePresenterDI() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MediaBrowseSingleListNodePresenterDISubcomponent.Builder builder);

    /**
     * PlaybackSelectorModule is installed here, so its bindings are scoped to this subcomponent
     * and stay out of the parent graph.
     */
    @Subcomponent(modules = PlaybackSelectorModule.class)
    public interface MediaBrowseSingleListNodePresenterDISubcomponent extends AndroidInjector<MediaBrowseSingleListNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MediaBrowseSingleListNodePresenterDI> {
        }

        /**
         * The Builder seeds the presenter instance first and builds afterward, which makes the
         * instance bindable inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MediaBrowseSingleListNodePresenterDI> {}
    }
}
