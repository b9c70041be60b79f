/*
 * Dagger module that declares the subcomponent injecting a FeaturedRotatorFragment. An injector is
 * obtained by passing the fragment to the Factory's create, and BindsInstance binds that fragment
 * into the subcomponent's graph so its dependencies can ask for it.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesFeaturedRotatorFragment.FeaturedRotatorFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesFeaturedRotatorFragment {
    private BuellerApplicationModule_ContributesFeaturedRotatorFragment() {
    }

    @Subcomponent
    public interface FeaturedRotatorFragmentSubcomponent extends AndroidInjector<FeaturedRotatorFragment> {
        public interface Factory extends AndroidInjector.Factory<FeaturedRotatorFragment> {
            /**
             * Same signature as the inherited create, written out for FeaturedRotatorFragment.
             */
            AndroidInjector<FeaturedRotatorFragment> create(@BindsInstance FeaturedRotatorFragment instance);
        }
    }
}
