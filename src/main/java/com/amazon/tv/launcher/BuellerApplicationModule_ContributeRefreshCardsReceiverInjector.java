/*
 * Declares a subcomponent for RefreshCardsReceiver with no modules of its own and binds its
 * Builder as the factory that creates BroadcastReceiver injectors, so the receiver's @Inject
 * members come from the enclosing component.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.cardflow.RefreshCardsReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributeRefreshCardsReceiverInjector.RefreshCardsReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeRefreshCardsReceiverInjector {
    private BuellerApplicationModule_ContributeRefreshCardsReceiverInjector() {
    }

    /**
     * The Builder qualifies because AndroidInjector.Builder implements AndroidInjector.Factory,
     * seeding the receiver and building the subcomponent on create.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(RefreshCardsReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface RefreshCardsReceiverSubcomponent extends AndroidInjector<RefreshCardsReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefreshCardsReceiver> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefreshCardsReceiver> {
        }
    }
}
