/*
 * Creates an AlexaInteractionStateObserverKt for Dagger from an injected Context provider,
 * building a new observer on each get.
 */
package com.amazon.tv.launcher.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaInteractionStateObserverKt_Factory implements Factory {
    private final Provider contextProvider;

    public AlexaInteractionStateObserverKt_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static AlexaInteractionStateObserverKt_Factory create(Provider provider) {
        return new AlexaInteractionStateObserverKt_Factory(provider);
    }

    public static AlexaInteractionStateObserverKt newInstance(Context context) {
        return new AlexaInteractionStateObserverKt(context);
    }

    @Override
    public AlexaInteractionStateObserverKt get() {
        // The context is fetched from the provider on each call, so the observer receives whatever
        // Context that binding yields at that moment.
        return newInstance((Context)this.contextProvider.get());
    }
}
