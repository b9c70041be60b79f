/*
 * Dagger subcomponent that injects the dependencies of a TextSearchNodePresenterDI instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesTextSearchNodePresenter$TextSearchNodePresenterDISubcomponent extends AndroidInjector<TextSearchNodePresenterDI> {
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<TextSearchNodePresenterDI> {

        @Override
        AndroidInjector<TextSearchNodePresenterDI> create(@BindsInstance()
        TextSearchNodePresenterDI instance);
    }
}
