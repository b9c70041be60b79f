/*
 * Dagger factory for DebouncerFactory. create always returns one shared factory held in a nested
 * holder class, while get and newInstance build a new DebouncerFactory on every call.
 */
package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

public final class DebouncerFactory_Factory implements Factory<DebouncerFactory> {
  @Override
  public DebouncerFactory get() {
    return newInstance();
  }

  public static DebouncerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebouncerFactory newInstance() {
    return new DebouncerFactory();
  }

  /**
   * The JVM initializes the holder class on first use, so INSTANCE is created once, lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final DebouncerFactory_Factory INSTANCE = new DebouncerFactory_Factory();
  }
}
