/*
 * Defines the injector for DetailLoadingScreenNodePresenterDI, which draws on two modules
 * installed only in its subcomponent: DetailLoadingScreenNodePresenterModule and
 * PlaybackSelectorModule. The subcomponent's Builder is bound as the fragment injector factory.
 * Injecting a presenter builds a subcomponent from that Builder, and the presenter's dependencies
 * are then resolved from both modules and from the parent component.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.deeplink.loaders.DetailLoadingScreenNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI.DetailLoadingScreenNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI {
    /**
     * No instance of this module is ever created, because it declares only abstract bindings.
     */
    private BuellerApplicationModule_ContributeDetailLoadingScreenNodePresenterDI() {
    }

    /**
     * The fragment injector-factory type resolves to this Builder for anyone who requests it in
     * the installing component.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DetailLoadingScreenNodePresenterDISubcomponent.Builder builder);

    /**
     * Both modules are installed here and nowhere else, so their bindings are rebuilt with each
     * new subcomponent rather than shared across presenters.
     */
    @Subcomponent(modules = {DetailLoadingScreenNodePresenterModule.class, PlaybackSelectorModule.class})
    public interface DetailLoadingScreenNodePresenterDISubcomponent extends AndroidInjector<DetailLoadingScreenNodePresenterDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DetailLoadingScreenNodePresenterDI> {
        }


        // The Builder binds the presenter instance into the subcomponent before building it.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DetailLoadingScreenNodePresenterDI> {
        }
    }
}
