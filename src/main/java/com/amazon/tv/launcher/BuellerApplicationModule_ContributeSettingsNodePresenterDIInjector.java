/*
 * Binds a Builder for a SettingsNodePresenterDI subcomponent with no modules of its own as the
 * Fragment injector factory, giving that fragment member injection from the enclosing component
 * plus its own instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector.SettingsNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeSettingsNodePresenterDIInjector() {
    }

    /**
     * The Builder is accepted as a factory because AndroidInjector.Builder implements
     * AndroidInjector.Factory by seeding the instance and then calling build.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsNodePresenterDISubcomponent extends AndroidInjector<SettingsNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsNodePresenterDI> {
        }
    }
}
