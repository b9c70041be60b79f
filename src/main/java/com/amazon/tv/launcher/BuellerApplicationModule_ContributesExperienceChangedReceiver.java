/*
 * Registers a Dagger subcomponent for ExperienceChangedReceiver and binds its Builder as the
 * BroadcastReceiver injector factory. Each receiver instance passed to the Builder gets its own
 * subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesExperienceChangedReceiver.ExperienceChangedReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesExperienceChangedReceiver {
    private BuellerApplicationModule_ContributesExperienceChangedReceiver() {}

    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
            ExperienceChangedReceiverSubcomponent.Builder builder);

    /**
     * AndroidInjector is extended here without a type argument, so ExperienceChangedReceiver is
     * named only by the Builder below.
     */
    @Subcomponent
    public interface ExperienceChangedReceiverSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ExperienceChangedReceiver> {}
    }
}
