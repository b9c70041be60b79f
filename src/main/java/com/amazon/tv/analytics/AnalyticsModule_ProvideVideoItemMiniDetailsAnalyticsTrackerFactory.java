/*
 * Holds only a static helper that asks AnalyticsModule for a VideoItemMiniDetailsAnalyticsTracker
 * and throws if the module returns null; the class is abstract with no instance state.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsModule_ProvideVideoItemMiniDetailsAnalyticsTrackerFactory implements Factory<VideoItemMiniDetailsAnalyticsTracker> {

  public static VideoItemMiniDetailsAnalyticsTracker provideVideoItemMiniDetailsAnalyticsTracker(AnalyticsModule instance, Analytics analytics) {
    return Preconditions.checkNotNull(instance.provideVideoItemMiniDetailsAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

}
