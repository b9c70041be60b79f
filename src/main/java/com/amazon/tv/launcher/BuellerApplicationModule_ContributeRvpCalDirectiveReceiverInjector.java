/*
 * Supplies injection for RvpCalDirectiveReceiver through its own subcomponent, whose Builder is
 * bound as the BroadcastReceiver injector factory.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.rvpcal.RvpCalDirectiveReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector.RvpCalDirectiveReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector {
    /**
     * Never created; the module holds only an abstract binding.
     */
    private BuellerApplicationModule_ContributeRvpCalDirectiveReceiverInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(RvpCalDirectiveReceiverSubcomponent.Builder builder);

    /**
     * No modules are added, so the receiver can depend only on bindings of the enclosing component
     * and on the receiver itself, seeded by the Builder.
     */
    @Subcomponent
    public interface RvpCalDirectiveReceiverSubcomponent extends AndroidInjector<RvpCalDirectiveReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RvpCalDirectiveReceiver> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RvpCalDirectiveReceiver> {
        }
    }
}
