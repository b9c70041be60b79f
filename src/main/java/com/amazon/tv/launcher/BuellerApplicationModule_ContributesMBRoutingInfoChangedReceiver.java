/*
 * Declares a Dagger subcomponent for MBRoutingInfoChangedReceiver and binds its Builder as the
 * BroadcastReceiver injector factory. Each receiver instance given to the Builder gets a
 * subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver.MBRoutingInfoChangedReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver {
    private BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver() {}

    /**
     * Dagger generates the body, so a request for a BroadcastReceiver injector factory gets this
     * Builder.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
            MBRoutingInfoChangedReceiverSubcomponent.Builder builder);

    /**
     * The interface carries no type argument, so the receiver type comes from the Builder alone.
     */
    @Subcomponent
    public interface MBRoutingInfoChangedReceiverSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MBRoutingInfoChangedReceiver> {}
    }
}
