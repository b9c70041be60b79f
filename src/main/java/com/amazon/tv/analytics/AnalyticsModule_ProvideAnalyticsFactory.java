/*
 * Dagger factory binding for Analytics. get resolves RemoteSettings from its provider and calls
 * the module's provideAnalytics with it. The static helper rejects a null result from the module.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
    private final AnalyticsModule module;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public AnalyticsModule_ProvideAnalyticsFactory(AnalyticsModule module, Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Resolves the settings on every call; reusing the instance across calls comes from
     * Analytics.getInstance, which returns the same object each time.
     */
    public Analytics get() {
        return provideAnalytics(this.module, (RemoteSettings) this.remoteSettingsProvider.get());
    }

    public static AnalyticsModule_ProvideAnalyticsFactory create(AnalyticsModule module, Provider<RemoteSettings> remoteSettingsProvider) {
        return new AnalyticsModule_ProvideAnalyticsFactory(module, remoteSettingsProvider);
    }

    public static Analytics provideAnalytics(AnalyticsModule instance, RemoteSettings remoteSettings) {
        // Throws NullPointerException with this message if the module returns null.
        return (Analytics) Preconditions.checkNotNull(instance.provideAnalytics(remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
