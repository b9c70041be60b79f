/*
 * Registers a dagger.android injector for AivPlaybackReceiver. A map entry keyed by the receiver's
 * class points at a subcomponent builder, which creates a fresh subcomponent seeded with the
 * receiver each time one is injected.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.util.AivPlaybackReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAivPlaybackReceiver.AivPlaybackReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAivPlaybackReceiver {
    private BuellerApplicationModule_ContributeAivPlaybackReceiver() {
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of AivPlaybackReceiver would need its own
     * entry. The same class key must not appear in two modules.
     */
    @Binds
    @IntoMap
    @ClassKey(AivPlaybackReceiver.class)
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(AivPlaybackReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface AivPlaybackReceiverSubcomponent extends AndroidInjector<AivPlaybackReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AivPlaybackReceiver> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AivPlaybackReceiver> {
        }
    }
}
