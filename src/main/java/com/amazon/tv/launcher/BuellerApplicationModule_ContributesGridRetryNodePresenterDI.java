/*
 * Hooks GridRetryNodePresenterDI into Dagger. The module registers a subcomponent for it and binds
 * the subcomponent's Builder as the Fragment injector factory. Seeding the Builder with a
 * presenter builds the subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesGridRetryNodePresenterDI {
    private BuellerApplicationModule_ContributesGridRetryNodePresenterDI() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(GridRetryNodePresenterDISubcomponent.Builder builder);

    /**
     * With no modules of its own, the subcomponent draws the presenter's dependencies from the
     * parent component.
     */
    @Subcomponent
    public interface GridRetryNodePresenterDISubcomponent extends AndroidInjector<GridRetryNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GridRetryNodePresenterDI> {
        }

        /**
         * The Builder seeds the instance before building, so the instance is available as a
         * binding inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GridRetryNodePresenterDI> {}
    }
}
