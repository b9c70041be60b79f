/*
 * Gives FarFieldEpisodesListNodePresenterDI an injection subcomponent that installs
 * FarFieldEpisodeListNodePresenterModule. The Builder is bound as the fragment injector factory.
 * Each presenter instance gets its own subcomponent, and the presenter's dependencies are resolved
 * from that module and from the installing component.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector.FarFieldEpisodesListNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector {
    /**
     * Dagger never instantiates this module, because it declares only abstract bindings and nested
     * types.
     */
    private BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector() {
    }

    /**
     * A plain binding: the fragment injector-factory type resolves to this subcomponent's Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FarFieldEpisodesListNodePresenterDISubcomponent.Builder builder);

    /**
     * The episode list presenter module lives only inside this subcomponent, so its bindings are
     * not shared with the parent or with other presenters.
     */
    @Subcomponent(modules = FarFieldEpisodeListNodePresenterModule.class)
    public interface FarFieldEpisodesListNodePresenterDISubcomponent extends AndroidInjector<FarFieldEpisodesListNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FarFieldEpisodesListNodePresenterDI> {
        }


        /**
         * The Builder's create binds the presenter instance into the subcomponent and then builds
         * it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FarFieldEpisodesListNodePresenterDI> {
        }
    }
}
