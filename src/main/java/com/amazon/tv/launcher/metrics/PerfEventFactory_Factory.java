/*
 * Creates new PerfEventFactory objects for Dagger's Factory interface. create() returns one shared
 * factory instance, built lazily by the nested holder class.
 */
package com.amazon.tv.launcher.metrics;

import dagger.internal.Factory;

public final class PerfEventFactory_Factory implements Factory<PerfEventFactory> {
  @Override
  public PerfEventFactory get() {
    return newInstance();
  }

  public static PerfEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PerfEventFactory newInstance() {
    return new PerfEventFactory();
  }

  private static final class InstanceHolder {
    private static final PerfEventFactory_Factory INSTANCE = new PerfEventFactory_Factory();
  }
}
