/*
 * Registers OfflineNavNodePresenterDI with Dagger through its own subcomponent. The subcomponent's
 * Builder is bound as the Fragment injector factory. Each presenter passed to the Builder is
 * injected by the subcomponent built for it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesOfflineNavNodePresenterDI {
    private BuellerApplicationModule_ContributesOfflineNavNodePresenterDI() {}

    /**
     * Dagger implements this method. It links the Fragment factory type to the Builder declared
     * below.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(OfflineNavNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface OfflineNavNodePresenterDISubcomponent extends AndroidInjector<OfflineNavNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OfflineNavNodePresenterDI> {
        }

        /**
         * create(instance) on the Builder seeds the presenter and then calls build to return the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OfflineNavNodePresenterDI> {}
    }
}
