/*
 * Binds the Builder of a subcomponent for PrimeSignupActivityDI as the factory of Activity
 * injectors, letting that activity's members be injected from the enclosing component's bindings
 * plus the seeded activity itself, with no extra modules added.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.primefreetrial.PrimeSignupActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributePrimeSignupActivityDIInjector.PrimeSignupActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributePrimeSignupActivityDIInjector {
    /**
     * Private constructor keeps this abstract holder of bindings from being created.
     */
    private BuellerApplicationModule_ContributePrimeSignupActivityDIInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PrimeSignupActivityDISubcomponent.Builder builder);

    @Subcomponent
    public interface PrimeSignupActivityDISubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PrimeSignupActivityDI> {
        }
    }
}
