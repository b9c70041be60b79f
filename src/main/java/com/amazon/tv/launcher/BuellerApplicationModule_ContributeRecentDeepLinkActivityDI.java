/*
 * Gives RecentDeepLinkActivityDI an injection subcomponent that adds
 * FarFieldDenseListNodePresenterModule to the graph, and binds the subcomponent's Builder as the
 * injector factory for Activity types.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.deeplink.activity.RecentDeepLinkActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeRecentDeepLinkActivityDI.RecentDeepLinkActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributeRecentDeepLinkActivityDI {
    private BuellerApplicationModule_ContributeRecentDeepLinkActivityDI() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RecentDeepLinkActivityDISubcomponent.Builder builder);

    /**
     * Bindings of FarFieldDenseListNodePresenterModule live only in this subcomponent, so the
     * activity can use them while the enclosing component cannot.
     */
    @Subcomponent(modules = FarFieldDenseListNodePresenterModule.class)
    public interface RecentDeepLinkActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * The activity seeded through this Builder is itself a binding, available as a dependency
         * to that module's providers.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecentDeepLinkActivityDI> {
        }
    }
}
