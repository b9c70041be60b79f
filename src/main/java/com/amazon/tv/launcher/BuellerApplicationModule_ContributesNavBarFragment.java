/*
 * Dagger module listing the nav bar fragment's subcomponent, whose factory Dagger Android calls to
 * create that fragment's injector.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesNavBarFragment.NavBarFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesNavBarFragment {
    private BuellerApplicationModule_ContributesNavBarFragment() {
    }

    /**
     * The factory binds the instance passed to create into this subcomponent's graph.
     */
    @Subcomponent
    public interface NavBarFragmentSubcomponent extends AndroidInjector {  interface Factory extends AndroidInjector.Factory {  @Override AndroidInjector create(@BindsInstance Object instance);  }}
}
