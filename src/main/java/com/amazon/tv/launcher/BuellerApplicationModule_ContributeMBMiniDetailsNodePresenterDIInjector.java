/*
 * Declares the dagger.android child subcomponent for MBMiniDetailsNodePresenterDI fragments and
 * binds its Builder as the Fragment injector factory; the subcomponent installs no modules of its
 * own.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector
            .MBMiniDetailsNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        MBMiniDetailsNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface MBMiniDetailsNodePresenterDISubcomponent
        extends AndroidInjector<MBMiniDetailsNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MBMiniDetailsNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MBMiniDetailsNodePresenterDI> {
        }
    }
}
