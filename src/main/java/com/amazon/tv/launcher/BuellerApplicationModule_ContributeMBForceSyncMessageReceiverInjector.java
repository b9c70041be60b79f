/*
 * Wires MBForceSyncMessageReceiver, from the mediabrowse package, into dagger.android: a child
 * subcomponent typed to that receiver is declared here, and its Builder is bound as the
 * BroadcastReceiver injector factory.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector
            .MBForceSyncMessageReceiverSubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector {
    private BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector() {
    }

    /**
     * Requests for a BroadcastReceiver injector factory resolve to this Builder; create(receiver)
     * seeds the receiver, then builds the subcomponent.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
        MBForceSyncMessageReceiverSubcomponent.Builder builder);

    /**
     * With no modules of its own, the subcomponent takes the receiver's dependencies from the
     * parent graph.
     */
    @Subcomponent
    public interface MBForceSyncMessageReceiverSubcomponent
        extends AndroidInjector<MBForceSyncMessageReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MBForceSyncMessageReceiver> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MBForceSyncMessageReceiver> {
        }
    }
}
