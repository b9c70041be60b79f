/*
 * Connects ProfilePageNodePresenterDI to a dedicated subcomponent and binds that subcomponent's
 * Builder as the Fragment injector factory, so injection draws on the enclosing component plus the
 * seeded fragment.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector.ProfilePageNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeProfilePageNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ProfilePageNodePresenterDISubcomponent.Builder builder);

    /**
     * With no modules listed, each dependency the presenter asks for must already be bound in the
     * enclosing component or be the fragment itself.
     */
    @Subcomponent
    public interface ProfilePageNodePresenterDISubcomponent extends AndroidInjector<ProfilePageNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProfilePageNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfilePageNodePresenterDI> {
        }
    }
}
