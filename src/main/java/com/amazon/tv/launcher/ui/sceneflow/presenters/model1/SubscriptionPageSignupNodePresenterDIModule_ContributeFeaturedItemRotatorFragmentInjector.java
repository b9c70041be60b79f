/*
 * Dagger module that registers a subcomponent for injecting FeaturedItemRotatorFragment. The
 * subcomponent uses FeaturedItemRotatorFragmentModule, and its factory is added to a class-keyed
 * map so the Android injector can find the factory for that fragment class.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.class)
public abstract class SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector {
    /**
     * The private constructor blocks instantiation. The class only carries binding declarations.
     */
    private SubscriptionPageSignupNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector() {
    }

    /**
     * Puts the subcomponent factory into the injector map under the FeaturedItemRotatorFragment
     * class key.
     */
    @Binds
    @IntoMap
    @ClassKey(FeaturedItemRotatorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FeaturedItemRotatorFragmentSubcomponent.Factory builder);

    @Subcomponent(
            modules = {FeaturedItemRotatorFragmentModule.class}
    )
    public interface FeaturedItemRotatorFragmentSubcomponent extends AndroidInjector<FeaturedItemRotatorFragment> {
        // The factory receives the fragment instance and returns the subcomponent that injects it.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeaturedItemRotatorFragment> {
        }
    }
}
