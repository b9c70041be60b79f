/*
 * Supplies ItemAnalyticsFactorySelectorWrapper instances through Dagger's Factory interface. get()
 * builds a new wrapper on each call, while create() returns one shared factory object held in a
 * lazily loaded holder class.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;

public final class ItemAnalyticsFactorySelectorWrapper_Factory implements Factory {
  @Override
  public ItemAnalyticsFactorySelectorWrapper get() {
    return newInstance();
  }

  public static ItemAnalyticsFactorySelectorWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ItemAnalyticsFactorySelectorWrapper newInstance() {
    return new ItemAnalyticsFactorySelectorWrapper();
  }

  private static final class InstanceHolder {
    private static final ItemAnalyticsFactorySelectorWrapper_Factory INSTANCE = new ItemAnalyticsFactorySelectorWrapper_Factory();
  }
}
