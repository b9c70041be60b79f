/*
 * Dagger module that declares HomeUnavailableFragmentSubcomponent. Its Factory's create takes the
 * instance to inject as an Object, because the AndroidInjector types are raw, and BindsInstance
 * binds it into the subcomponent's graph for its dependencies.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesHomeUnavailableFragment.HomeUnavailableFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesHomeUnavailableFragment {
    private BuellerApplicationModule_ContributesHomeUnavailableFragment() {
    }

    @Subcomponent
    public interface HomeUnavailableFragmentSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
