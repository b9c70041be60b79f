/*
 * Dagger factory that builds a new RateLimiter on each get, passing in the RemoteSettings resolved
 * from its provider at that moment.
 */
package com.amazon.tv.alberto.util;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateLimiter_Factory implements Factory<RateLimiter> {
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public RateLimiter_Factory(Provider<RemoteSettings> remoteSettingsProvider) {
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public RateLimiter get() {
        return newInstance((RemoteSettings) this.remoteSettingsProvider.get());
    }

    public static RateLimiter_Factory create(Provider<RemoteSettings> remoteSettingsProvider) {
        return new RateLimiter_Factory(remoteSettingsProvider);
    }

    /**
     * Static path for callers that already hold the settings.
     */
    public static RateLimiter newInstance(RemoteSettings remoteSettings) {
        return new RateLimiter(remoteSettings);
    }
}
