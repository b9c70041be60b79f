/*
 * Supplies FilledAdMBObjectShowAppDetailsExecutor instances for dependency injection. create
 * returns one shared factory kept in a lazily loaded holder class. Each get call builds a new
 * executor through newInstance, because the executor has no dependencies.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

public final class FilledAdMBObjectShowAppDetailsExecutor_Factory implements Factory<FilledAdMBObjectShowAppDetailsExecutor> {
  @Override
  public FilledAdMBObjectShowAppDetailsExecutor get() {
    return newInstance();
  }

  public static FilledAdMBObjectShowAppDetailsExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilledAdMBObjectShowAppDetailsExecutor newInstance() {
    return new FilledAdMBObjectShowAppDetailsExecutor();
  }

  private static final class InstanceHolder {
    private static final FilledAdMBObjectShowAppDetailsExecutor_Factory INSTANCE = new FilledAdMBObjectShowAppDetailsExecutor_Factory();
  }
}
