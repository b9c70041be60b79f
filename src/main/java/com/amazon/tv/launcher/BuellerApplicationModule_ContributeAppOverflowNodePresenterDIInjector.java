/*
 * Gives AppOverflowNodePresenterDI a dagger.android injector. The Fragment map entry keyed by its
 * class resolves to this subcomponent's builder, which seeds the presenter and injects its members
 * from the parent graph's bindings.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector() {
    }

    /**
     * Keyed under android.app.Fragment. A duplicate key for this class in another module fails the
     * graph at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(AppOverflowNodePresenterDI.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AppOverflowNodePresenterDISubcomponent.Builder builder);

    /**
     * Has no modules of its own, so every dependency of the presenter must come from the enclosing
     * component.
     */
    @Subcomponent
    public interface AppOverflowNodePresenterDISubcomponent extends AndroidInjector<AppOverflowNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppOverflowNodePresenterDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppOverflowNodePresenterDI> {
        }
    }
}
