/*
 * Supplies a PodiumEngagementClient by handing a Context and a UserLocationManager to the
 * FTVModuleBase instance. The two providers are stored at construction and resolved only inside
 * get. The static providePodiumEngagementClient is the shared path that calls the module and
 * rejects a null client.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.tv.util.UserLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidePodiumEngagementClientFactory implements Factory<PodiumEngagementClient> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<UserLocationManager> userLocationManagerProvider;

  public FTVModuleBase_ProvidePodiumEngagementClientFactory(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<UserLocationManager> userLocationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userLocationManagerProvider = userLocationManagerProvider;
  }

  @Override
  public PodiumEngagementClient get() {
    // The Context is resolved first and the UserLocationManager second, matching the module
    // method's parameter order. Both are fetched again on every call.
    return providePodiumEngagementClient(module, contextProvider.get(), userLocationManagerProvider.get());
  }

  public static FTVModuleBase_ProvidePodiumEngagementClientFactory create(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<UserLocationManager> userLocationManagerProvider) {
    return new FTVModuleBase_ProvidePodiumEngagementClientFactory(module, contextProvider, userLocationManagerProvider);
  }

  public static PodiumEngagementClient providePodiumEngagementClient(FTVModuleBase instance,
      Context context, UserLocationManager userLocationManager) {
    // A null client from the module becomes a NullPointerException with this message, so injection
    // sites never receive null.
    return Preconditions.checkNotNull(instance.providePodiumEngagementClient(context, userLocationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
