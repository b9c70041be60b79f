/*
 * Registers a Dagger subcomponent for KenobiComradeCapabilitiesReceiver and binds its Builder as
 * the BroadcastReceiver injector factory. A receiver instance passed to the Builder is injected by
 * the subcomponent built from it.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver.KenobiComradeCapabilitiesReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver {
    private BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver() {}

    /**
     * Dagger implements this method. The binding connects the BroadcastReceiver factory type to
     * the Builder declared below.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
            KenobiComradeCapabilitiesReceiverSubcomponent.Builder builder);

    /**
     * The interface and its Factory carry no type argument, so the receiver type is given only on
     * the Builder.
     */
    @Subcomponent
    public interface KenobiComradeCapabilitiesReceiverSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<KenobiComradeCapabilitiesReceiver> {}
    }
}
