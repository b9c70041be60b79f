/*
 * Builds a MemoryProfiler from a Context and RemoteSettings as a Dagger Factory. The module method
 * it calls is static, so the factory keeps no FTVModuleBase instance, only the two providers.
 * get() takes one value from each provider, context first, and passes both on.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.MemoryProfiler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideMemoryProfilerFactory implements Factory<MemoryProfiler> {
    private final Provider<Context> contextProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public FTVModuleBase_ProvideMemoryProfilerFactory(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        this.contextProvider = contextProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    public static FTVModuleBase_ProvideMemoryProfilerFactory create(Provider<Context> contextProvider, Provider<RemoteSettings> remoteSettingsProvider) {
        return new FTVModuleBase_ProvideMemoryProfilerFactory(contextProvider, remoteSettingsProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message if
     * FTVModuleBase.provideMemoryProfiler returns null.
     */
    public static MemoryProfiler provideMemoryProfiler(Context context, RemoteSettings remoteSettings) {
        return (MemoryProfiler) Preconditions.checkNotNull(FTVModuleBase.provideMemoryProfiler(context, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Both providers are queried on every call, so any work they do is repeated each time a
     * MemoryProfiler is requested.
     */
    public MemoryProfiler get() {
        return provideMemoryProfiler((Context) this.contextProvider.get(), (RemoteSettings) this.remoteSettingsProvider.get());
    }
}
