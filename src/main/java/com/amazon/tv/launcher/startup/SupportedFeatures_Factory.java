/*
 * Dagger factory for SupportedFeatures, which takes no dependencies. get() returns a new
 * SupportedFeatures on each call, and create() always returns the one factory kept in the holder.
 */
package com.amazon.tv.launcher.startup;

import dagger.internal.Factory;

public final class SupportedFeatures_Factory implements Factory<SupportedFeatures> {
  @Override
  public SupportedFeatures get() {
    return newInstance();
  }

  public static SupportedFeatures_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportedFeatures newInstance() {
    return new SupportedFeatures();
  }

  /**
   * INSTANCE is created when this class is first loaded, which happens inside create().
   */
  private static final class InstanceHolder {
    private static final SupportedFeatures_Factory INSTANCE = new SupportedFeatures_Factory();
  }
}
