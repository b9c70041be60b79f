/*
 * Wires injection for the fragment-based AlexaNavHintNodePresenterDI. Its class keys a Fragment
 * injector-factory entry that points at a subcomponent builder, and that subcomponent adds
 * AlexaHintsModule.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaHintsModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector.AlexaNavHintNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector() {
    }

    /**
     * Keyed under android.app.Fragment rather than a support-library fragment, so the presenter
     * must be injected through the framework Fragment path.
     */
    @Binds
    @IntoMap
    @ClassKey(AlexaNavHintNodePresenterDI.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AlexaNavHintNodePresenterDISubcomponent.Builder builder);

    /**
     * AlexaHintsModule's bindings exist only inside this subcomponent, which is rebuilt for every
     * injected presenter, so other classes cannot inject them.
     */
    @Subcomponent(modules = {AlexaHintsModule.class})
    public interface AlexaNavHintNodePresenterDISubcomponent extends AndroidInjector<AlexaNavHintNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AlexaNavHintNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AlexaNavHintNodePresenterDI> {
        }
    }
}
