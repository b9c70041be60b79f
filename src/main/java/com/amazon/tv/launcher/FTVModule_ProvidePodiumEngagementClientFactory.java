/*
 * Supplies a PodiumEngagementClient to the injection graph by taking a Context and a
 * UserLocationManager from their providers and passing them to
 * FTVModule.providePodiumEngagementClient. The usual path is create, then get for each request,
 * and get routes through the static method. That static method can also be called directly when
 * the caller already holds both arguments.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.tv.util.UserLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidePodiumEngagementClientFactory implements Factory<PodiumEngagementClient> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserLocationManager> userLocationManagerProvider;

  public FTVModule_ProvidePodiumEngagementClientFactory(FTVModule module,
      Provider<Context> contextProvider,
      Provider<UserLocationManager> userLocationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userLocationManagerProvider = userLocationManagerProvider;
  }

  @Override
  public PodiumEngagementClient get() {
    // Both providers are asked on every call, the context first because Java evaluates arguments
    // left to right. No client is cached here, so any reuse depends on how the providers are
    // scoped.
    return providePodiumEngagementClient(module, contextProvider.get(), userLocationManagerProvider.get());
  }

  public static FTVModule_ProvidePodiumEngagementClientFactory create(FTVModule module,
      Provider<Context> contextProvider,
      Provider<UserLocationManager> userLocationManagerProvider) {
    return new FTVModule_ProvidePodiumEngagementClientFactory(module, contextProvider, userLocationManagerProvider);
  }

  public static PodiumEngagementClient providePodiumEngagementClient(FTVModule instance,
      Context context, UserLocationManager userLocationManager) {
    // A null from the module becomes a NullPointerException carrying this message instead of
    // reaching the consumer.
    return Preconditions.checkNotNull(instance.providePodiumEngagementClient(context, userLocationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
