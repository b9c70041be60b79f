/*
 * Dagger subcomponent that performs member injection on a single BasicModeFragmentNodePresenterDI
 * instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI$BasicModeFragmentNodePresenterDISubcomponent extends AndroidInjector<BasicModeFragmentNodePresenterDI> {
    /**
     * Each call to create yields a new injector, with the passed presenter bound as an instance
     * available to this subcomponent's bindings.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<BasicModeFragmentNodePresenterDI> {

        @Override
        AndroidInjector<BasicModeFragmentNodePresenterDI> create(@BindsInstance()
        BasicModeFragmentNodePresenterDI instance);
    }
}
