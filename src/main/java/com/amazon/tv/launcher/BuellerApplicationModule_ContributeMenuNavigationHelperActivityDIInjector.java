/*
 * Registers a Dagger subcomponent that injects MenuNavigationHelperActivity and binds that
 * subcomponent's Builder as the injector factory for Activity types, so the activity's @Inject
 * members are filled from a graph that also holds the activity instance itself.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.util.MenuNavigationHelperActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeMenuNavigationHelperActivityDIInjector.MenuNavigationHelperActivitySubcomponent.class)
public abstract class BuellerApplicationModule_ContributeMenuNavigationHelperActivityDIInjector {
    /**
     * Private so the module is never instantiated; Dagger reads only its abstract binding and
     * needs no instance.
     */
    private BuellerApplicationModule_ContributeMenuNavigationHelperActivityDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MenuNavigationHelperActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MenuNavigationHelperActivitySubcomponent extends AndroidInjector<MenuNavigationHelperActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MenuNavigationHelperActivity> {
        }
    }
}
