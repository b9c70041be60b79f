/*
 * Factory that builds a new DetailsPageLauncher on each get; create hands out one shared factory
 * held in a nested holder class, which the JVM initialises lazily and once.
 */
package com.amazon.tv.launcher.deeplink.activity;

import dagger.internal.Factory;

public final class DetailsPageLauncher_Factory implements Factory<DetailsPageLauncher> {
  @Override
  public DetailsPageLauncher get() {
    return newInstance();
  }

  public static DetailsPageLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DetailsPageLauncher newInstance() {
    return new DetailsPageLauncher();
  }

  private static final class InstanceHolder {
    private static final DetailsPageLauncher_Factory INSTANCE = new DetailsPageLauncher_Factory();
  }
}
