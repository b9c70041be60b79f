/*
 * Lets PrimeAIVProvider receive injected members by binding the Builder of a subcomponent as the
 * injector factory for ContentProvider types.
 */
package com.amazon.tv.launcher;

import android.content.ContentProvider;

import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributePrimeAIVProvider.PrimeAIVProviderSubcomponent.class)
public abstract class BuellerApplicationModule_ContributePrimeAIVProvider {
    private BuellerApplicationModule_ContributePrimeAIVProvider() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends ContentProvider> bindAndroidInjectorFactory(PrimeAIVProviderSubcomponent.Builder builder);

    @Subcomponent
    public interface PrimeAIVProviderSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        /**
         * Typed to PrimeAIVProvider, so seedInstance accepts only that provider and places it in
         * the subcomponent graph before build returns the injector.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PrimeAIVProvider> {
        }
    }
}
