/*
 * Wires member injection for ProfilePickerFragmentNodePresenterDI by registering its subcomponent
 * on this module and binding the subcomponent Builder as the injector factory for Fragment types.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ProfilePickerFragmentNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector.ProfilePickerFragmentNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeProfilePickerFragmentNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ProfilePickerFragmentNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface ProfilePickerFragmentNodePresenterDISubcomponent extends AndroidInjector<ProfilePickerFragmentNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProfilePickerFragmentNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfilePickerFragmentNodePresenterDI> {
        }
    }
}
