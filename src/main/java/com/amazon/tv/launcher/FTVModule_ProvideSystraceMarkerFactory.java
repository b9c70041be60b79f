/*
 * Provides a SystraceMarker by passing RemoteSettings to the module's provideSystraceMarker.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.SystraceMarker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSystraceMarkerFactory implements Factory<SystraceMarker> {
    private final FTVModule module;
    /**
     * RemoteSettings is used without an import, so it is a type from this same launcher package.
     */
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public FTVModule_ProvideSystraceMarkerFactory(FTVModule module, Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Reads RemoteSettings from its Provider on each call and hands it straight to the module, so
     * each request sees whatever instance the Provider currently returns.
     */
    public SystraceMarker get() {
        return provideSystraceMarker(this.module, (RemoteSettings) this.remoteSettingsProvider.get());
    }

    public static FTVModule_ProvideSystraceMarkerFactory create(FTVModule module, Provider<RemoteSettings> remoteSettingsProvider) {
        return new FTVModule_ProvideSystraceMarkerFactory(module, remoteSettingsProvider);
    }

    public static SystraceMarker provideSystraceMarker(FTVModule instance, RemoteSettings remoteSettings) {
        return (SystraceMarker) Preconditions.checkNotNull(instance.provideSystraceMarker(remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
