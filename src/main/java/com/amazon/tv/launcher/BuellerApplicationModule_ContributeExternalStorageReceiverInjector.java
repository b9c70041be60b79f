/*
 * Provides an injector for ExternalStorageReceiver as a child subcomponent of the installing
 * component. The Builder is bound as the factory type for broadcast-receiver injectors, and each
 * receiver instance gets its own subcomponent.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.cardflow.ExternalStorageReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeExternalStorageReceiverInjector.ExternalStorageReceiverSubcomponent.class )
public abstract class BuellerApplicationModule_ContributeExternalStorageReceiverInjector {
    /**
     * The private constructor keeps the module uninstantiable, since it holds only abstract
     * declarations.
     */
    private BuellerApplicationModule_ContributeExternalStorageReceiverInjector() {
    }

    /**
     * This binds the BroadcastReceiver injector-factory type to the Builder, with no class-keyed
     * map entry.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(ExternalStorageReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface ExternalStorageReceiverSubcomponent extends AndroidInjector<ExternalStorageReceiver> {
        /**
         * The Factory builds from the receiver in one create call. The binding above uses the
         * Builder instead.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ExternalStorageReceiver> {
        }


        /**
         * The Builder seeds the receiver and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ExternalStorageReceiver> {
        }
    }
}
