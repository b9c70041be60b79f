/*
 * Dagger provider for ProfilePageNodeAdapter. Each get() builds a new, empty adapter, while
 * create() hands out one shared provider object from the lazily initialized holder.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import dagger.internal.Factory;

public final class ProfilePageNodeAdapter_Factory implements Factory<ProfilePageNodeAdapter> {
  @Override
  public ProfilePageNodeAdapter get() {
    return newInstance();
  }

  public static ProfilePageNodeAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilePageNodeAdapter newInstance() {
    return new ProfilePageNodeAdapter();
  }

  private static final class InstanceHolder {
    private static final ProfilePageNodeAdapter_Factory INSTANCE = new ProfilePageNodeAdapter_Factory();
  }
}
