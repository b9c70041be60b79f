/*
 * Dagger subcomponent whose AndroidInjector injects an MBBackgroundImageNodePresenterDI, imported
 * from the model1 presenters package.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;

@Subcomponent()
public interface BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter$MBBackgroundImageNodePresenterDISubcomponent extends AndroidInjector<MBBackgroundImageNodePresenterDI> {
    /**
     * The presenter passed to create becomes a bound instance in this graph, so other bindings
     * here can receive that same object.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<MBBackgroundImageNodePresenterDI> {

        @Override
        AndroidInjector<MBBackgroundImageNodePresenterDI> create(@BindsInstance()
        MBBackgroundImageNodePresenterDI instance);
    }
}
