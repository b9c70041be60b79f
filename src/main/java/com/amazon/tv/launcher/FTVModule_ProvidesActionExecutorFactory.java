/*
 * Supplies an ActionExecutor from the launcher SDK core package by resolving a Context through its
 * provider and passing it to the stored FTVModule.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.sdk.core.ActionExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class FTVModule_ProvidesActionExecutorFactory implements Factory<ActionExecutor> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvidesActionExecutorFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is looked up again on every call, so the factory holds no Context itself; it keeps
   * only the module and the provider reference.
   */
  @Override
  public ActionExecutor get() {
    return providesActionExecutor(module, contextProvider.get());
  }

  public static FTVModule_ProvidesActionExecutorFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvidesActionExecutorFactory(module, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the fixed message.
   */
  public static ActionExecutor providesActionExecutor(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesActionExecutor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
