/*
 * Dagger factory whose get builds a new FeaturedRotatorAnalytics each time, while create returns
 * one shared factory held lazily in a nested holder class.
 */
package com.amazon.tv.analytics;

import dagger.internal.Factory;

public final class FeaturedRotatorAnalytics_Factory implements Factory<FeaturedRotatorAnalytics> {
  @Override
  public FeaturedRotatorAnalytics get() {
    return newInstance();
  }

  public static FeaturedRotatorAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeaturedRotatorAnalytics newInstance() {
    return new FeaturedRotatorAnalytics();
  }

  private static final class InstanceHolder {
    private static final FeaturedRotatorAnalytics_Factory INSTANCE = new FeaturedRotatorAnalytics_Factory();
  }
}
