/*
 * Binds the Builder of a PurchaseNotificationReceiver subcomponent as the injector factory for
 * BroadcastReceiver types, so that receiver's members are injected from the enclosing component's
 * bindings plus the receiver instance.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.mediabrowse.PurchaseNotificationReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector.PurchaseNotificationReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector {
    private BuellerApplicationModule_ContributePurchaseNotificationReceiverInjector() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(PurchaseNotificationReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface PurchaseNotificationReceiverSubcomponent extends AndroidInjector<PurchaseNotificationReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PurchaseNotificationReceiver> {
        }

        /**
         * Each create call seeds the given receiver and builds a new subcomponent around it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PurchaseNotificationReceiver> {
        }
    }
}
