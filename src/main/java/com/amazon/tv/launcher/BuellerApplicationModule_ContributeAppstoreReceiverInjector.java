/*
 * Registers AppStoreReceiver, from the cardflow package, in the BroadcastReceiver injector-factory
 * map. The value is this subcomponent's builder, which creates and runs the receiver's members
 * injector.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.cardflow.AppStoreReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAppstoreReceiverInjector.AppStoreReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAppstoreReceiverInjector {
    private BuellerApplicationModule_ContributeAppstoreReceiverInjector() {
    }

    /**
     * Injection looks up the class key, not the builder, so the key must be the receiver's exact
     * runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(AppStoreReceiver.class)
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(AppStoreReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface AppStoreReceiverSubcomponent extends AndroidInjector<AppStoreReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppStoreReceiver> {
        }

        /**
         * seedInstance binds the receiver inside the subcomponent before build() runs.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppStoreReceiver> {
        }
    }
}
