/*
 * Dagger factory for IconResourceConverter, which takes no dependencies, so one shared factory
 * serves all callers while get() still builds a new converter on each call.
 */
package com.amazon.tv.launcher.navbar.domain.converter;

import dagger.internal.Factory;

public final class IconResourceConverter_Factory implements Factory<IconResourceConverter> {
  @Override
  public IconResourceConverter get() {
    return newInstance();
  }

  public static IconResourceConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IconResourceConverter newInstance() {
    return new IconResourceConverter();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final IconResourceConverter_Factory INSTANCE = new IconResourceConverter_Factory();
  }
}
