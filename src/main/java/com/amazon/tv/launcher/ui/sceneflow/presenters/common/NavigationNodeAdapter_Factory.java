/*
 * Supplies NavigationNodeAdapter objects: create returns one shared factory, while get and
 * newInstance build a new adapter on every call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import dagger.internal.Factory;

@SuppressWarnings("PMD")
public final class NavigationNodeAdapter_Factory implements Factory<NavigationNodeAdapter> {
  @Override
  public NavigationNodeAdapter get() {
    return newInstance();
  }

  public static NavigationNodeAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationNodeAdapter newInstance() {
    return new NavigationNodeAdapter();
  }

  /**
   * Holder idiom, so the JVM creates the shared factory lazily on first use.
   */
  private static final class InstanceHolder {
    private static final NavigationNodeAdapter_Factory INSTANCE = new NavigationNodeAdapter_Factory();
  }
}
