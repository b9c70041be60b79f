/*
 * Wires MBBackgroundImageNodePresenterDI into Dagger through a subcomponent that installs
 * MBBackgroundImageNodePresenterModule. The outer module lists the subcomponent and binds its
 * Builder as the Fragment injector factory. A presenter instance handed to the Builder is injected
 * from that module's bindings together with the parent component's.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter {
    private BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter() {}

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MBBackgroundImageNodePresenterDISubcomponent.Builder builder);

    /**
     * Bindings from MBBackgroundImageNodePresenterModule are visible only inside this
     * subcomponent. The interface carries no type argument, so the presenter type is named only on
     * the Builder.
     */
    @Subcomponent(modules = MBBackgroundImageNodePresenterModule.class)
    public interface MBBackgroundImageNodePresenterDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MBBackgroundImageNodePresenterDI> {}
    }
}
