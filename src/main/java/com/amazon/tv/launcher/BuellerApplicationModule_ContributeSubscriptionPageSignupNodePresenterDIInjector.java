/*
 * Wires member injection for SubscriptionPageSignupNodePresenterDI through a subcomponent that
 * adds SubscriptionPageSignupNodePresenterDIModule, and binds the subcomponent's Builder as the
 * injector factory for Fragment types.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SubscriptionPageSignupNodePresenterDIModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector.SubscriptionPageSignupNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeSubscriptionPageSignupNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubscriptionPageSignupNodePresenterDISubcomponent.Builder builder);

    /**
     * The module's bindings are confined to this subcomponent and may depend on the seeded
     * fragment as well as on bindings of the enclosing component.
     */
    @Subcomponent(modules = SubscriptionPageSignupNodePresenterDIModule.class)
    public interface SubscriptionPageSignupNodePresenterDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * create(fragment) seeds the fragment, then build assembles the graph that injects it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubscriptionPageSignupNodePresenterDI> {
        }
    }
}
