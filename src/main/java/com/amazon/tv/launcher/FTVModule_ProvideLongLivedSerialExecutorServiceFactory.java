/*
 * Supplies an ExecutorService from the FTVModule's provideLongLivedSerialExecutorService. The type
 * matches the plain long-lived executor factory; only the module method called differs.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModule_ProvideLongLivedSerialExecutorServiceFactory implements Factory<ExecutorService> {
  private final FTVModule module;

  public FTVModule_ProvideLongLivedSerialExecutorServiceFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideLongLivedSerialExecutorService(module);
  }

  public static FTVModule_ProvideLongLivedSerialExecutorServiceFactory create(FTVModule module) {
    return new FTVModule_ProvideLongLivedSerialExecutorServiceFactory(module);
  }

  /**
   * Calls the module on every use and throws NullPointerException with the message below when the
   * module returns null.
   */
  public static ExecutorService provideLongLivedSerialExecutorService(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLongLivedSerialExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
