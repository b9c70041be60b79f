/*
 * Supplies a GlobalSettings to Dagger by passing the Context from its provider to the module's
 * provideGlobalSettings method on each get call, and rejects a null result.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.GlobalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideGlobalSettingsFactory
        implements Factory<GlobalSettings> {
    private final MediaBrowseInternalModule module;

    private final Provider<Context> contextProvider;

    public MediaBrowseInternalModule_ProvideGlobalSettingsFactory(
            MediaBrowseInternalModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GlobalSettings get() {
        // A fresh Context is pulled from the provider on every call, so nothing is cached in this
        // class and each call reaches the module again.
        return provideGlobalSettings(module, contextProvider.get());
    }

    public static MediaBrowseInternalModule_ProvideGlobalSettingsFactory create(
            MediaBrowseInternalModule module, Provider<Context> contextProvider) {
        return new MediaBrowseInternalModule_ProvideGlobalSettingsFactory(module, contextProvider);
    }

    public static GlobalSettings provideGlobalSettings(
            MediaBrowseInternalModule instance, Context context) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, so callers never receive null.
        return Preconditions.checkNotNull(
                instance.provideGlobalSettings(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
