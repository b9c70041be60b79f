/*
 * Wires HintNodePresenterDI fragments into dagger.android: a child subcomponent installs
 * AlexaHintsModule, and its Builder is bound as the Fragment injector factory that creates that
 * subcomponent for each fragment.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaHintsModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeHintNodePresenterDIInjector
            .HintNodePresenterDISubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeHintNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeHintNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        HintNodePresenterDISubcomponent.Builder builder);

    /**
     * AlexaHintsModule is installed only here, so its bindings reach the hint presenter fragment
     * but are not visible to the parent component or to sibling subcomponents.
     */
    @Subcomponent(
        modules =
            {
                AlexaHintsModule
                    .class
            }
    )
    public interface HintNodePresenterDISubcomponent
        extends AndroidInjector<HintNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HintNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HintNodePresenterDI> {
        }
    }
}
