/*
 * Dagger factory for DebouncerProvider. create always hands out one shared factory instance, while
 * get and newInstance construct a new DebouncerProvider with no arguments on every call.
 */
package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

public final class DebouncerProvider_Factory implements Factory<DebouncerProvider> {
  @Override
  public DebouncerProvider get() {
    return newInstance();
  }

  public static DebouncerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebouncerProvider newInstance() {
    return new DebouncerProvider();
  }

  /**
   * Loaded on the first call to create, which makes INSTANCE a single lazily built object.
   */
  private static final class InstanceHolder {
    private static final DebouncerProvider_Factory INSTANCE = new DebouncerProvider_Factory();
  }
}
