/*
 * Registers BlurPlateNodePresenterDI with dagger.android. The @Binds method puts this
 * subcomponent's Builder into the injector-factory map, keyed by that class. The subcomponent then
 * supplies an injector for each fragment instance. The map entry and the subcomponent exist only
 * in a component that installs this module.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.BlurPlateNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector.BlurPlateNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector {
    /**
     * The module holds only abstract binding declarations, so Dagger never needs an instance of
     * it, and the private constructor stops one being made.
     */
    private BuellerApplicationModule_ContributeBlurPlateNodePresenterDIInjector() {
    }

    /**
     * A dispatching injector finds this entry by the instance's exact runtime class, so a subclass
     * of BlurPlateNodePresenterDI would not match this key.
     */
    @Binds
    @IntoMap
    @ClassKey(BlurPlateNodePresenterDI.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BlurPlateNodePresenterDISubcomponent.Builder builder);

    @Subcomponent
    public interface BlurPlateNodePresenterDISubcomponent extends AndroidInjector<BlurPlateNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BlurPlateNodePresenterDI> {
        }


        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BlurPlateNodePresenterDI> {
        }
    }

}
