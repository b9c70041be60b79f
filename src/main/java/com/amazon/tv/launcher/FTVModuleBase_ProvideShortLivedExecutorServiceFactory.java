/*
 * Gives Dagger an ExecutorService by calling provideShortLivedExecutorService on the held
 * FTVModuleBase, with no other dependencies.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModuleBase_ProvideShortLivedExecutorServiceFactory implements Factory<ExecutorService> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideShortLivedExecutorServiceFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    // Every call goes back to the module, so whether callers share one executor is up to the
    // module method.
    return provideShortLivedExecutorService(module);
  }

  public static FTVModuleBase_ProvideShortLivedExecutorServiceFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideShortLivedExecutorServiceFactory(module);
  }

  public static ExecutorService provideShortLivedExecutorService(FTVModuleBase instance) {
    // A null executor triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShortLivedExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
