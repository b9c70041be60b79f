/*
 * Dagger provider for ProfilePageItemPresenterSelectorFactory. get() and newInstance() both return
 * a new instance made by the no-argument constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import dagger.internal.Factory;

public final class ProfilePageItemPresenterSelectorFactory_Factory implements Factory<ProfilePageItemPresenterSelectorFactory> {
  @Override
  public ProfilePageItemPresenterSelectorFactory get() {
    return newInstance();
  }

  public static ProfilePageItemPresenterSelectorFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilePageItemPresenterSelectorFactory newInstance() {
    return new ProfilePageItemPresenterSelectorFactory();
  }

  /**
   * The JVM initializes this holder class on the first create() call, so the single provider
   * object is made lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ProfilePageItemPresenterSelectorFactory_Factory INSTANCE = new ProfilePageItemPresenterSelectorFactory_Factory();
  }
}
