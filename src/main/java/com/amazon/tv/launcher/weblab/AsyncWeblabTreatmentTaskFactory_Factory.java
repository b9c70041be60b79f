/*
 * Dagger factory for the task builder: get and newInstance each build a fresh builder, while
 * create returns one shared factory held in a nested class, which the JVM initializes lazily and
 * thread-safely on first use.
 */
package com.amazon.tv.launcher.weblab;

import dagger.internal.Factory;

public final class AsyncWeblabTreatmentTaskFactory_Factory implements Factory<AsyncWeblabTreatmentTaskFactory> {
  @Override
  public AsyncWeblabTreatmentTaskFactory get() {
    return newInstance();
  }

  public static AsyncWeblabTreatmentTaskFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AsyncWeblabTreatmentTaskFactory newInstance() {
    return new AsyncWeblabTreatmentTaskFactory();
  }

  private static final class InstanceHolder {
    private static final AsyncWeblabTreatmentTaskFactory_Factory INSTANCE = new AsyncWeblabTreatmentTaskFactory_Factory();
  }
}
