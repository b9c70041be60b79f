/*
 * Supplies SleepStateRepository to Dagger, pairing the screen-off and screen-on broadcast
 * receivers with a coroutine context provider. Each get call reads all three providers once, casts
 * the values from raw Provider types and passes them to newInstance, which constructs a new
 * repository.
 */
package com.amazon.tv.launcher.common;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOnBroadcastReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepStateRepository_Factory implements Factory {
    private final Provider coroutineContextProvider;

    private final Provider screenOffBroadcastReceiverProvider;

    private final Provider screenOnBroadcastReceiverProvider;

    /**
     * The screen-off receiver comes first and the screen-on receiver second here, in create and in
     * newInstance. The two have distinct types, so a swap fails at the cast in get.
     */
    public SleepStateRepository_Factory(Provider screenOffBroadcastReceiverProvider, Provider screenOnBroadcastReceiverProvider, Provider coroutineContextProvider) {
        this.screenOffBroadcastReceiverProvider = screenOffBroadcastReceiverProvider;
        this.screenOnBroadcastReceiverProvider = screenOnBroadcastReceiverProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static SleepStateRepository_Factory create(Provider screenOffBroadcastReceiverProvider, Provider screenOnBroadcastReceiverProvider, Provider coroutineContextProvider) {
        return new SleepStateRepository_Factory(screenOffBroadcastReceiverProvider, screenOnBroadcastReceiverProvider, coroutineContextProvider);
    }

    public static SleepStateRepository newInstance(ScreenOffBroadcastReceiver screenOffReceiver, ScreenOnBroadcastReceiver screenOnReceiver, CoroutineContextProvider provider) {
        return new SleepStateRepository(screenOffReceiver, screenOnReceiver, provider);
    }

    @Override
    public SleepStateRepository get() {
        // A ClassCastException here means a provider is bound to a type other than the one it is
        // cast to.
        return newInstance((ScreenOffBroadcastReceiver)this.screenOffBroadcastReceiverProvider.get(), (ScreenOnBroadcastReceiver)this.screenOnBroadcastReceiverProvider.get(), (CoroutineContextProvider)this.coroutineContextProvider.get());
    }
}
