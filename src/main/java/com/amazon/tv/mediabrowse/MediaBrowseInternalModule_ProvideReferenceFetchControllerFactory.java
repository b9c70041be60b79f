/*
 * Builds the ReferenceFetchController from six dependencies: a Context, the
 * MBRequestContextManager, the MBContext, a SimpleMediaBrowseTaskFactory, a NetworkMonitor and
 * RemoteSettings. The providers are stored at construction and resolved in that order only inside
 * get(), which passes the values to MediaBrowseInternalModule.provideReferenceFetchController. A
 * null from the module becomes a NullPointerException, and since nothing is stored here, each
 * get() runs the module again.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvideReferenceFetchControllerFactory implements Factory<ReferenceFetchController> {
    private final MediaBrowseInternalModule module;
    /**
     * Typed as a plain android Context, separate from the MBContext held below; the module
     * receives the two as distinct arguments.
     */
    private final Provider<Context> contextProvider;
    private final Provider<MBRequestContextManager> requestContextManagerProvider;
    private final Provider<MBContext> mbContextProvider;
    private final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;

    public MediaBrowseInternalModule_ProvideReferenceFetchControllerFactory(final MediaBrowseInternalModule module, final Provider<Context> contextProvider, final Provider<MBRequestContextManager> requestContextManagerProvider, final Provider<MBContext> mbContextProvider, final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, final Provider<NetworkMonitor> networkMonitorProvider, final Provider<RemoteSettings> remoteSettingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.requestContextManagerProvider = requestContextManagerProvider;
        this.mbContextProvider = mbContextProvider;
        this.simpleMediaBrowseTaskFactoryProvider = simpleMediaBrowseTaskFactoryProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Stores all six providers without calling them, so a null provider passed here fails only
     * when get() calls it.
     */
    public static MediaBrowseInternalModule_ProvideReferenceFetchControllerFactory create(final MediaBrowseInternalModule module, final Provider<Context> contextProvider, final Provider<MBRequestContextManager> requestContextManagerProvider, final Provider<MBContext> mbContextProvider, final Provider<SimpleMediaBrowseTaskFactory> simpleMediaBrowseTaskFactoryProvider, final Provider<NetworkMonitor> networkMonitorProvider, final Provider<RemoteSettings> remoteSettingsProvider) {
        return new MediaBrowseInternalModule_ProvideReferenceFetchControllerFactory(module, contextProvider, requestContextManagerProvider, mbContextProvider, simpleMediaBrowseTaskFactoryProvider, networkMonitorProvider, remoteSettingsProvider);
    }

    public static ReferenceFetchController provideReferenceFetchController(final MediaBrowseInternalModule module, final Context context, final MBRequestContextManager requestContextManager, final MBContext mbContext, final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory, final NetworkMonitor networkMonitor, final RemoteSettings remoteSettings) {
        // Static path for callers that already hold the six values; the same non-null rule
        // applies.
        return (ReferenceFetchController)Preconditions.checkNotNull(module.provideReferenceFetchController(context, requestContextManager, mbContext, simpleMediaBrowseTaskFactory, networkMonitor, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReferenceFetchController get() {
        // The Context provider runs first and RemoteSettings last; if one throws, the later
        // providers and the module are not called.
        return provideReferenceFetchController(this.module, this.contextProvider.get(), this.requestContextManagerProvider.get(), this.mbContextProvider.get(), this.simpleMediaBrowseTaskFactoryProvider.get(), this.networkMonitorProvider.get(), this.remoteSettingsProvider.get());
    }
}
