/*
 * Builds the Dagger wiring for DeeplinkLoadingScreenNodePresenter. The module names a subcomponent
 * whose Builder is bound as the Fragment injector factory. Giving the Builder a presenter instance
 * builds a subcomponent that injects that same presenter.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter.DeeplinkLoadingScreenNodePresenterSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter {
    private BuellerApplicationModule_ContributesDeeplinkLoadingScreenNodePresenter() {}

    /**
     * A request for a Fragment injector factory resolves to this Builder, and Dagger generates the
     * method.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            DeeplinkLoadingScreenNodePresenterSubcomponent.Builder builder);

    /**
     * The subcomponent lists no modules, so the presenter's dependencies come from the parent
     * component or from the seeded instance.
     */
    @Subcomponent
    public interface DeeplinkLoadingScreenNodePresenterSubcomponent extends AndroidInjector<DeeplinkLoadingScreenNodePresenter> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeeplinkLoadingScreenNodePresenter> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DeeplinkLoadingScreenNodePresenter> {}
    }
}
