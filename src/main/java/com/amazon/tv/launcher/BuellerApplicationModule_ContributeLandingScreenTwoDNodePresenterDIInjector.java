/*
 * Routes injection of LandingScreenTwoDNodePresenterDI fragments through a dagger.android child
 * subcomponent that installs PlaybackSelectorModule, with the subcomponent's Builder bound as the
 * Fragment injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector
            .LandingScreenTwoDNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeLandingScreenTwoDNodePresenterDIInjector() {
    }

    /**
     * A Fragment injector factory request resolves to this Builder; each create call seeds one
     * fragment and builds a new subcomponent.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        LandingScreenTwoDNodePresenterDISubcomponent.Builder builder);

    /**
     * PlaybackSelectorModule, from the action package, contributes bindings visible only within
     * this child graph for the landing-screen presenter.
     */
    @Subcomponent(
        modules =
            {
                PlaybackSelectorModule
                    .class
            }
    )
    public interface LandingScreenTwoDNodePresenterDISubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder
            extends AndroidInjector.Builder<LandingScreenTwoDNodePresenterDI> {
        }
    }
}
