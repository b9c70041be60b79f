/*
 * A Dagger factory for FarFieldRowLaunchExecutor, which takes no dependencies. One shared factory
 * instance builds a new executor on every get().
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import dagger.internal.Factory;

public final class FarFieldRowLaunchExecutor_Factory implements Factory<FarFieldRowLaunchExecutor> {

  @Override
  public FarFieldRowLaunchExecutor get() {
    return newInstance();
  }

  public static FarFieldRowLaunchExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FarFieldRowLaunchExecutor newInstance() {
    return new FarFieldRowLaunchExecutor();
  }

  /**
   * The JVM loads this holder class only on the first create() call, which initialises the
   * singleton lazily.
   */
  private static final class InstanceHolder {
    private static final FarFieldRowLaunchExecutor_Factory INSTANCE = new FarFieldRowLaunchExecutor_Factory();
  }
}
