/*
 * Supplies a SessionManager to Dagger: get() takes a Context and a PodiumEngagementClient from
 * their providers and passes them, in that order, to provideSessionManager on the held
 * FTVModuleBase instance.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<PodiumEngagementClient> podiumEngagementClientProvider;

  public FTVModuleBase_ProvideSessionManagerFactory(FTVModuleBase module, Provider<Context> contextProvider, Provider<PodiumEngagementClient> podiumEngagementClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.podiumEngagementClientProvider = podiumEngagementClientProvider;
  }

  @Override
  public SessionManager get() {
    // Fresh provider lookups happen each time; whether two calls share one SessionManager depends
    // only on what the module method returns.
    return provideSessionManager(module, contextProvider.get(), podiumEngagementClientProvider.get());
  }

  public static FTVModuleBase_ProvideSessionManagerFactory create(FTVModuleBase module, Provider<Context> contextProvider, Provider<PodiumEngagementClient> podiumEngagementClientProvider) {
    return new FTVModuleBase_ProvideSessionManagerFactory(module, contextProvider, podiumEngagementClientProvider);
  }

  /**
   * Static, so it can be called with ready objects and without a factory instance.
   */
  public static SessionManager provideSessionManager(FTVModuleBase instance, Context context,
      PodiumEngagementClient podiumEngagementClient) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // injection.
    return Preconditions.checkNotNull(instance.provideSessionManager(context, podiumEngagementClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
