/*
 * Backs the injector declaration for FeaturedItemRotatorFragment. It declares a subcomponent that
 * injects that fragment using FeaturedItemRotatorFragmentModule, and adds the subcomponent's
 * factory to a map keyed by the fragment class.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector.FeaturedItemRotatorFragmentSubcomponent.class})
public abstract class FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector {

    @Subcomponent(modules = {FeaturedItemRotatorFragmentModule.class})
    public interface FeaturedItemRotatorFragmentSubcomponent extends AndroidInjector<FeaturedItemRotatorFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<FeaturedItemRotatorFragment> {
        }
    }

    private FeaturedItemRotatorNodePresenterDIModule_ContributeFeaturedItemRotatorFragmentInjector() {
    }

    // The map key is FeaturedItemRotatorFragment.class. A second binding under the same key would
    // be a duplicate map entry, and Dagger rejects that.
    @Binds
    @IntoMap
    @ClassKey(value = FeaturedItemRotatorFragment.class)
    abstract AndroidInjector.Factory bindAndroidInjectorFactory(FeaturedItemRotatorFragmentSubcomponent.Factory factory);
}
