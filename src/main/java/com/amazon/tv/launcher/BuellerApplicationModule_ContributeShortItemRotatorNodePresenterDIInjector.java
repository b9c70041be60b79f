/*
 * Gives ShortItemRotatorNodePresenterDI a subcomponent whose graph adds VideoPlaybackModule and
 * ShortItemRotatorNodePresenterDIModule, and binds its Builder as the injector factory for
 * Fragment types.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ShortItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ShortItemRotatorNodePresenterDIModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeShortItemRotatorNodePresenterDIInjector.ShortItemRotatorNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeShortItemRotatorNodePresenterDIInjector {
    private BuellerApplicationModule_ContributeShortItemRotatorNodePresenterDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ShortItemRotatorNodePresenterDISubcomponent.Builder builder);

    /**
     * Bindings of both listed modules are visible only inside this subcomponent, while bindings of
     * the enclosing component stay visible to it, so the presenter can draw on both.
     */
    @Subcomponent(modules = {VideoPlaybackModule.class, ShortItemRotatorNodePresenterDIModule.class})
    public interface ShortItemRotatorNodePresenterDISubcomponent extends AndroidInjector<ShortItemRotatorNodePresenterDI> {
        // The only creator type this subcomponent declares, and the one bound above.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ShortItemRotatorNodePresenterDI> {
        }
    }
}
