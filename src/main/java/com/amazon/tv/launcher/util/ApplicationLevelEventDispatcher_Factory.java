package com.amazon.tv.launcher.util;

import dagger.internal.Factory;

/**
 * create() always returns one shared factory, while get() builds a new dispatcher on every call.
 */
public final class ApplicationLevelEventDispatcher_Factory implements Factory<ApplicationLevelEventDispatcher> {
  @Override
  public ApplicationLevelEventDispatcher get() {
    return newInstance();
  }

  public static ApplicationLevelEventDispatcher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationLevelEventDispatcher newInstance() {
    return new ApplicationLevelEventDispatcher();
  }

  /**
   * The holder class delays building the shared factory until create() first runs.
   */
  private static final class InstanceHolder {
    private static final ApplicationLevelEventDispatcher_Factory INSTANCE = new ApplicationLevelEventDispatcher_Factory();
  }
}
