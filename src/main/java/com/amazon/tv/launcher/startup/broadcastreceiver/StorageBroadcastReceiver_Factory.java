/*
 * Builds StorageBroadcastReceiver instances for Dagger, giving each one a DoubleCheck lazy over
 * the featured video cache provider. The cache is looked up only on the receiver's first access
 * and is reused by that receiver afterwards.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageBroadcastReceiver_Factory implements Factory<StorageBroadcastReceiver> {
  private final Provider featuredVideoCacheProvider;

  public StorageBroadcastReceiver_Factory(
      Provider featuredVideoCacheProvider) {
    this.featuredVideoCacheProvider = featuredVideoCacheProvider;
  }

  public static StorageBroadcastReceiver_Factory create(
      Provider featuredVideoCacheProvider) {
    return new StorageBroadcastReceiver_Factory(featuredVideoCacheProvider);
  }

  public static StorageBroadcastReceiver newInstance(
      Lazy featuredVideoCache) {
    return new StorageBroadcastReceiver(featuredVideoCache);
  }

  /**
   * Each call creates a new receiver and a new Lazy wrapper.
   */
  @Override
  public StorageBroadcastReceiver get() {
    return newInstance(DoubleCheck.lazy(featuredVideoCacheProvider));
  }
}
