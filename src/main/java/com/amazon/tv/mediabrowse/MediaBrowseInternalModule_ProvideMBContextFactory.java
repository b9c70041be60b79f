/*
 * Builds the MBContext by passing the application Context to
 * MediaBrowseInternalModule.provideMBContext. The Context provider is stored and asked for a value
 * on each get(), and a null from the module surfaces as a NullPointerException.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideMBContextFactory implements Factory<MBContext> {
    private final MediaBrowseInternalModule module;
    private final Provider<Context> applicationContextProvider;

    public MediaBrowseInternalModule_ProvideMBContextFactory(final MediaBrowseInternalModule module, final Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    public static MediaBrowseInternalModule_ProvideMBContextFactory create(final MediaBrowseInternalModule module, final Provider<Context> applicationContextProvider) {
        return new MediaBrowseInternalModule_ProvideMBContextFactory(module, applicationContextProvider);
    }

    /**
     * Static entry for callers that already hold a Context; it applies the same null check as
     * get().
     */
    public static MBContext provideMBContext(final MediaBrowseInternalModule module, final Context applicationContext) {
        return (MBContext)Preconditions.checkNotNull(module.provideMBContext(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MBContext get() {
        // No caching: each call asks the provider for a Context and the module for a new result.
        return provideMBContext(this.module, this.applicationContextProvider.get());
    }
}
