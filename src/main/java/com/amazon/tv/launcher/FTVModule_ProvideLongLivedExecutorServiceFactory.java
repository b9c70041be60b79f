/*
 * Supplies the long-lived ExecutorService by calling the held FTVModule's
 * provideLongLivedExecutorService on each get(), with a non-null check on the result.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModule_ProvideLongLivedExecutorServiceFactory implements Factory<ExecutorService> {
  private final FTVModule module;

  public FTVModule_ProvideLongLivedExecutorServiceFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideLongLivedExecutorService(module);
  }

  public static FTVModule_ProvideLongLivedExecutorServiceFactory create(FTVModule module) {
    return new FTVModule_ProvideLongLivedExecutorServiceFactory(module);
  }

  /**
   * Keeps no reference to the executor, so whether repeated calls share one pool depends only on
   * what the module returns.
   */
  public static ExecutorService provideLongLivedExecutorService(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLongLivedExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
