/*
 * Dagger factory for AutoPlaybackUtils; get builds a new, unscoped instance on each call.
 */
package com.amazon.tv.launcher.autoplay;

import dagger.internal.Factory;

public final class AutoPlaybackUtils_Factory implements Factory<AutoPlaybackUtils> {
  @Override
  public AutoPlaybackUtils get() {
    return newInstance();
  }

  public static AutoPlaybackUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoPlaybackUtils newInstance() {
    return new AutoPlaybackUtils();
  }

  /**
   * Holder class: the single factory is created by class initialization on the first use of
   * create.
   */
  private static final class InstanceHolder {
    private static final AutoPlaybackUtils_Factory INSTANCE = new AutoPlaybackUtils_Factory();
  }
}
