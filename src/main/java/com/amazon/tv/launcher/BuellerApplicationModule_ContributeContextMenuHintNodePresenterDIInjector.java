/*
 * Creates the injection subcomponent for ContextMenuHintNodePresenterDI, which installs the hints
 * module. The subcomponent's Builder is bound as the fragment injector factory. Each fragment that
 * is injected gets a new subcomponent, and that subcomponent's graph holds the hints module's
 * bindings plus those of the installing component.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaHintsModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector.ContextMenuHintNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector {
    /**
     * Dagger reads only the abstract declarations, so the constructor stays private and unused.
     */
    private BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector() {
    }

    /**
     * This binds the Builder to the generic fragment factory type directly, with no class-keyed
     * map entry.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ContextMenuHintNodePresenterDISubcomponent.Builder builder);

    /**
     * The hints module is visible only inside this subcomponent. The parent component cannot see
     * its bindings.
     */
    @Subcomponent(
            modules = {
                    AlexaHintsModule.class
            }
    )
    public interface ContextMenuHintNodePresenterDISubcomponent extends AndroidInjector<ContextMenuHintNodePresenterDI> {
        // The Factory builds the subcomponent from the fragment instance in one create call, while
        // the binding above goes through the Builder.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContextMenuHintNodePresenterDI> {
        }


        // The Builder seeds the fragment instance and then builds the subcomponent. After that,
        // inject fills the fragment's fields.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ContextMenuHintNodePresenterDI> {
        }
    }
}
