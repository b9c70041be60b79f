/*
 * Dagger module that declares the subcomponent injecting a
 * MediaBrowseCacheModificationBroadcastReceiver. An injector is obtained by passing the receiver
 * to the Factory's create, which makes that receiver available to the subcomponent's graph.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.mediabrowse.util.MediaBrowseCacheModificationBroadcastReceiver;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * The factory binds the given receiver instance into this subcomponent so its members can be
 * injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector.MediaBrowseCacheModificationBroadcastReceiverSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector {
    private BuellerApplicationModule_ContributesTriggerCacheExpirationReceiverInjector() {
    }

    /**
     * The Factory is nested on this same line. Its create carries Override because it matches the
     * signature of AndroidInjector.Factory's create for the receiver type, so it adds no second
     * method.
     */
    @Subcomponent
    public interface MediaBrowseCacheModificationBroadcastReceiverSubcomponent extends AndroidInjector<MediaBrowseCacheModificationBroadcastReceiver> {  interface Factory extends AndroidInjector.Factory<MediaBrowseCacheModificationBroadcastReceiver> {  @Override AndroidInjector<MediaBrowseCacheModificationBroadcastReceiver> create(@BindsInstance MediaBrowseCacheModificationBroadcastReceiver instance);  }}
}
