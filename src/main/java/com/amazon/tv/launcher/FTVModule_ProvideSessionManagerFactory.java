/*
 * Produces a SessionManager by passing a Context and a PodiumEngagementClient, in that order, to
 * the module's provideSessionManager. The factory stores its module and two Providers at
 * construction and reads the Providers only inside get(), once per call.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
    private final FTVModule module;
    private final Provider<Context> contextProvider;
    /**
     * Resolved only after the Context Provider inside get(), so if the Context Provider throws,
     * this Provider is never asked.
     */
    private final Provider<PodiumEngagementClient> podiumEngagementClientProvider;

    public FTVModule_ProvideSessionManagerFactory(FTVModule module, Provider<Context> contextProvider, Provider<PodiumEngagementClient> podiumEngagementClientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.podiumEngagementClientProvider = podiumEngagementClientProvider;
    }

    public SessionManager get() {
        return provideSessionManager(this.module, (Context) this.contextProvider.get(), (PodiumEngagementClient) this.podiumEngagementClientProvider.get());
    }

    public static FTVModule_ProvideSessionManagerFactory create(FTVModule module, Provider<Context> contextProvider, Provider<PodiumEngagementClient> podiumEngagementClientProvider) {
        return new FTVModule_ProvideSessionManagerFactory(module, contextProvider, podiumEngagementClientProvider);
    }

    /**
     * Static form for callers that already hold both values; a null from the module raises
     * NullPointerException with the message below.
     */
    public static SessionManager provideSessionManager(FTVModule instance, Context context, PodiumEngagementClient podiumEngagementClient) {
        return (SessionManager) Preconditions.checkNotNull(instance.provideSessionManager(context, podiumEngagementClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
