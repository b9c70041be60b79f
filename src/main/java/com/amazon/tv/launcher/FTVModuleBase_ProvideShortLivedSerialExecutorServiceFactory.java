/*
 * Supplies an ExecutorService for Dagger from provideShortLivedSerialExecutorService on the stored
 * FTVModuleBase. It is shaped like the short-lived executor factory but calls a separate module
 * method, so the two results come from different sources.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory implements Factory<ExecutorService> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideShortLivedSerialExecutorService(module);
  }

  public static FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideShortLivedSerialExecutorServiceFactory(module);
  }

  public static ExecutorService provideShortLivedSerialExecutorService(FTVModuleBase instance) {
    // The module's result is checked here, and a null result throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideShortLivedSerialExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
