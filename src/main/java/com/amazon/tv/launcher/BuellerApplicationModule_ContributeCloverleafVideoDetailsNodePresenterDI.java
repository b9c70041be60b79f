/*
 * Sets up injection for CloverleafVideoDetailsNodePresenterDI through a subcomponent with two
 * modules. One module is specific to the presenter, and the other is the hints module. The Builder
 * is bound as the fragment injector factory. Creating it with a presenter instance yields an
 * injector whose graph combines those modules with the bindings of the installing component.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaHintsModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeCloverleafVideoDetailsNodePresenterDI.CloverleafVideoDetailsNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeCloverleafVideoDetailsNodePresenterDI {
    /**
     * Only abstract declarations follow, so Dagger never constructs this module.
     */
    private BuellerApplicationModule_ContributeCloverleafVideoDetailsNodePresenterDI() {
    }

    /**
     * A plain binding from the fragment injector-factory type to this subcomponent's Builder,
     * visible in whichever component installs the module.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CloverleafVideoDetailsNodePresenterDISubcomponent.Builder builder);

    /**
     * Both listed modules are scoped to this subcomponent. Their bindings exist once per built
     * subcomponent, so each presenter instance gets its own graph.
     */
    @Subcomponent(modules = {
            CloverleafVideoDetailsNodePresenterModule.class,
            AlexaHintsModule.class
    })
    public interface CloverleafVideoDetailsNodePresenterDISubcomponent extends AndroidInjector<CloverleafVideoDetailsNodePresenterDI> {

        // The Builder is the only creation path declared for this subcomponent, and the @Binds
        // method above depends on it.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CloverleafVideoDetailsNodePresenterDI> {
        }
    }
}
