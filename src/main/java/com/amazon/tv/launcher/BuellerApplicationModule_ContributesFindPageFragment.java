/*
 * Dagger module that declares FindPageFragmentSubcomponent. Its Factory's create takes the
 * instance to inject as an Object, because the AndroidInjector types are raw, and BindsInstance
 * binds it into the subcomponent's graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesFindPageFragment.FindPageFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesFindPageFragment {
    private BuellerApplicationModule_ContributesFindPageFragment() {
    }

    @Subcomponent
    public interface FindPageFragmentSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
