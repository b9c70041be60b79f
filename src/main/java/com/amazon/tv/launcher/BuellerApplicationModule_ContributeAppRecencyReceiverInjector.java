/*
 * Lets dagger.android inject AppRecencyReceiver. Its class keys a BroadcastReceiver
 * injector-factory entry whose value is this subcomponent's builder, so each injection builds a
 * subcomponent seeded with that receiver.
 */
package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;

import com.amazon.tv.launcher.util.AppRecencyReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAppRecencyReceiverInjector.AppRecencyReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAppRecencyReceiverInjector {
    private BuellerApplicationModule_ContributeAppRecencyReceiverInjector() {
    }

    /**
     * Lookup is by exact class, so only AppRecencyReceiver itself matches this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AppRecencyReceiver.class)
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(AppRecencyReceiverSubcomponent.Builder builder);

    /**
     * Has no modules; the receiver's dependencies come from the parent component.
     */
    @Subcomponent
    public interface AppRecencyReceiverSubcomponent extends AndroidInjector<AppRecencyReceiver> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppRecencyReceiver> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppRecencyReceiver> {
        }
    }
}
