/*
 * Dagger factory that builds a RemoteVoiceIconFeature from two providers, one for the log wrapper
 * and one for the application context. get reads both providers on every call and passes their
 * values to newInstance, which calls the constructor directly.
 */
package com.amazon.tv.launcher.features;

import android.content.Context;

import com.amazon.tv.launcher.metrics.LogWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteVoiceIconFeature_Factory implements Factory {
    private final Provider logWrapperProvider;
    private final Provider applicationProvider;

    public RemoteVoiceIconFeature_Factory(final Provider aLogWrapperProvider, final Provider anApplicationProvider) {
        logWrapperProvider = aLogWrapperProvider;
        applicationProvider = anApplicationProvider;
    }

    public static RemoteVoiceIconFeature_Factory create(final Provider aLogWrapperProvider, final Provider anApplicationProvider) {
        return new RemoteVoiceIconFeature_Factory(aLogWrapperProvider, anApplicationProvider);
    }

    /**
     * Can also be called without providers. The context passed in must be an Application, because
     * the constructor casts it.
     */
    public static RemoteVoiceIconFeature newInstance(final LogWrapper aLogWrapper, final Context anApplication) {
        return new RemoteVoiceIconFeature(aLogWrapper, anApplication);
    }

    @Override
    public RemoteVoiceIconFeature get() {
        // The raw provider results are cast here, so a provider that returns another type fails
        // with ClassCastException at this point.
        return newInstance((LogWrapper) logWrapperProvider.get(), (Context) applicationProvider.get());
    }
}
