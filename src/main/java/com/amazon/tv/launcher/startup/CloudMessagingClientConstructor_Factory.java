/*
 * Dagger factory for CloudMessagingClientConstructor, which needs no dependencies. get() builds a
 * new object on every call, while create() returns one shared factory.
 */
package com.amazon.tv.launcher.startup;

import dagger.internal.Factory;

public final class CloudMessagingClientConstructor_Factory implements Factory<CloudMessagingClientConstructor> {
  @Override
  public CloudMessagingClientConstructor get() {
    return newInstance();
  }

  public static CloudMessagingClientConstructor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudMessagingClientConstructor newInstance() {
    return new CloudMessagingClientConstructor();
  }

  /**
   * The holder class is loaded, and INSTANCE is built, only on the first create() call. JVM class
   * initialisation makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final CloudMessagingClientConstructor_Factory INSTANCE = new CloudMessagingClientConstructor_Factory();
  }
}
