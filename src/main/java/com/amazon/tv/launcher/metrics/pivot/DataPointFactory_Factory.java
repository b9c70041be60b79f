/*
 * Supplies DataPointFactory objects, which need no dependencies: create() always returns the one
 * lazily built InstanceHolder singleton, while get() and newInstance() make a new DataPointFactory
 * on every call.
 */
package com.amazon.tv.launcher.metrics.pivot;

import dagger.internal.Factory;

public final class DataPointFactory_Factory implements Factory<DataPointFactory> {
  @Override
  public DataPointFactory get() {
    return newInstance();
  }

  public static DataPointFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataPointFactory newInstance() {
    return new DataPointFactory();
  }

  private static final class InstanceHolder {
    private static final DataPointFactory_Factory INSTANCE = new DataPointFactory_Factory();
  }
}
