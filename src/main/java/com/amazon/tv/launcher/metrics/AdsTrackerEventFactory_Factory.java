/*
 * Supplies AdsTrackerEventFactory to Dagger. create returns one shared factory held in a lazily
 * loaded holder class, while get and newInstance build a new AdsTrackerEventFactory on every call.
 */
package com.amazon.tv.launcher.metrics;

import dagger.internal.Factory;

public final class AdsTrackerEventFactory_Factory implements Factory<AdsTrackerEventFactory> {
  @Override
  public AdsTrackerEventFactory get() {
    return newInstance();
  }

  /**
   * The holder class is loaded only on the first create call, which builds the single factory
   * instance once.
   */
  private static final class InstanceHolder {
    private static final AdsTrackerEventFactory_Factory INSTANCE = new AdsTrackerEventFactory_Factory();
  }

  public static AdsTrackerEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdsTrackerEventFactory newInstance() {
    return new AdsTrackerEventFactory();
  }
}
