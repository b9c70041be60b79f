/*
 * Dagger module that declares GridFragmentSubcomponent. Its Factory's create takes the instance to
 * inject as an Object, because the AndroidInjector types are raw, and BindsInstance binds it into
 * that graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesGridFragment.GridFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesGridFragment {
    private BuellerApplicationModule_ContributesGridFragment() {
    }

    @Subcomponent
    public interface GridFragmentSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
