/*
 * Dagger module that declares NSCBroadcastReceiverSubcomponent. Its Factory's create takes the
 * instance to inject, typed Object since raw AndroidInjector types are used, and BindsInstance
 * makes that instance available within the subcomponent's graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeNSCBroadcastReceiver.NSCBroadcastReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeNSCBroadcastReceiver {
    private BuellerApplicationModule_ContributeNSCBroadcastReceiver() {
    }

    @Subcomponent
    public interface NSCBroadcastReceiverSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
