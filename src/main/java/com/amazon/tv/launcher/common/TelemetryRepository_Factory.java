/*
 * Supplies TelemetryRepository to Dagger from a coroutine context provider, an EventBus and the
 * BuellerApplication. Every get call reads each provider once, casts the raw values and passes
 * them to newInstance, which builds a new repository.
 */
package com.amazon.tv.launcher.common;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TelemetryRepository_Factory implements Factory {
    private final Provider applicationProvider;

    private final Provider coroutineContextProvider;

    private final Provider eventBusProvider;

    /**
     * The argument order is coroutine context, event bus, then application, matching create and
     * newInstance. The fields are declared alphabetically.
     */
    public TelemetryRepository_Factory(Provider coroutineContextProvider, Provider eventBusProvider, Provider applicationProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.eventBusProvider = eventBusProvider;
        this.applicationProvider = applicationProvider;
    }

    public static TelemetryRepository_Factory create(Provider coroutineContextProvider, Provider eventBusProvider, Provider applicationProvider) {
        return new TelemetryRepository_Factory(coroutineContextProvider, eventBusProvider, applicationProvider);
    }

    public static TelemetryRepository newInstance(CoroutineContextProvider provider, EventBus bus, BuellerApplication application) {
        return new TelemetryRepository(provider, bus, application);
    }

    @Override
    public TelemetryRepository get() {
        // The application provider must yield a BuellerApplication, not just any Application, or
        // this cast throws a ClassCastException.
        return newInstance((CoroutineContextProvider)this.coroutineContextProvider.get(), (EventBus)this.eventBusProvider.get(), (BuellerApplication)this.applicationProvider.get());
    }
}
