/*
 * Dagger factory for ScreenTypeConverter, which needs no dependencies, so create() returns one
 * lazily built shared factory while get() makes a new converter each time.
 */
package com.amazon.tv.launcher.navbar.domain.converter;

import dagger.internal.Factory;

public final class ScreenTypeConverter_Factory implements Factory<ScreenTypeConverter> {
  @Override
  public ScreenTypeConverter get() {
    return newInstance();
  }

  public static ScreenTypeConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenTypeConverter newInstance() {
    return new ScreenTypeConverter();
  }

  private static final class InstanceHolder {
    private static final ScreenTypeConverter_Factory INSTANCE = new ScreenTypeConverter_Factory();
  }
}
