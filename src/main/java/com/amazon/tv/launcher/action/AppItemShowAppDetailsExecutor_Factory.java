/*
 * Factory for AppItemShowAppDetailsExecutor, which has no dependencies. create returns one shared
 * factory held by a nested holder class, while get and newInstance build a new executor on every
 * call.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

public final class AppItemShowAppDetailsExecutor_Factory implements Factory<AppItemShowAppDetailsExecutor> {
  @Override
  public AppItemShowAppDetailsExecutor get() {
    return newInstance();
  }

  public static AppItemShowAppDetailsExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppItemShowAppDetailsExecutor newInstance() {
    return new AppItemShowAppDetailsExecutor();
  }

  private static final class InstanceHolder {
    private static final AppItemShowAppDetailsExecutor_Factory INSTANCE = new AppItemShowAppDetailsExecutor_Factory();
  }
}
