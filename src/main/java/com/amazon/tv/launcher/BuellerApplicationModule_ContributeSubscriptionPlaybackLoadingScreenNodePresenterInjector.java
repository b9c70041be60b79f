/*
 * Sets up Dagger injection for SubscriptionPlaybackLoadingScreenNodePresenterDI. The module names
 * its nested subcomponent and binds that subcomponent's Builder as the injector factory for
 * Fragment types. A Builder seeded with one presenter instance builds a subcomponent whose inject
 * call fills that instance's fields.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPlaybackLoadingScreenNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector.SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector {
    /**
     * The private constructor blocks instantiation. Dagger needs no module instance because the
     * only binding method is abstract.
     */
    private BuellerApplicationModule_ContributeSubscriptionPlaybackLoadingScreenNodePresenterInjector() {}

    /**
     * Dagger supplies the body. A request for AndroidInjector.Factory<? extends Fragment> is
     * answered with this Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface SubscriptionPlaybackLoadingScreenNodePresenterDISubcomponent extends AndroidInjector<SubscriptionPlaybackLoadingScreenNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SubscriptionPlaybackLoadingScreenNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubscriptionPlaybackLoadingScreenNodePresenterDI> {}
    }
}
