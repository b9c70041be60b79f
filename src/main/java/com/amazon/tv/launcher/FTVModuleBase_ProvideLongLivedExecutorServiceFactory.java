/*
 * Provides the ExecutorService that the module's provideLongLivedExecutorService returns. The
 * factory passes it through unchanged and asks the module again on every get.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModuleBase_ProvideLongLivedExecutorServiceFactory implements Factory<ExecutorService> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideLongLivedExecutorServiceFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideLongLivedExecutorService(module);
  }

  public static FTVModuleBase_ProvideLongLivedExecutorServiceFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideLongLivedExecutorServiceFactory(module);
  }

  public static ExecutorService provideLongLivedExecutorService(FTVModuleBase instance) {
    // checkNotNull makes a null executor from the module fail at once with a NullPointerException
    // and this message.
    return Preconditions.checkNotNull(instance.provideLongLivedExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
