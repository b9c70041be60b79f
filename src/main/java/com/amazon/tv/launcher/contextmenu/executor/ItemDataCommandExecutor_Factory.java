/*
 * Builds ItemDataCommandExecutor instances from two providers, an ActionExecutor and a
 * CoroutineContextProvider, which are stored at construction and resolved only in get(). Each
 * get() asks for the action executor first and the coroutine context provider second, then passes
 * both to newInstance, which creates a new executor.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.sdk.core.ActionExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDataCommandExecutor_Factory implements Factory<ItemDataCommandExecutor> {
  private final Provider<ActionExecutor> actionExecutorProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public ItemDataCommandExecutor_Factory(Provider<ActionExecutor> actionExecutorProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.actionExecutorProvider = actionExecutorProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public ItemDataCommandExecutor get() {
    return newInstance(actionExecutorProvider.get(), coroutineContextProvider.get());
  }

  public static ItemDataCommandExecutor_Factory create(
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new ItemDataCommandExecutor_Factory(actionExecutorProvider, coroutineContextProvider);
  }

  /**
   * Direct path for callers that already hold both values. The argument order must match the
   * ItemDataCommandExecutor constructor.
   */
  public static ItemDataCommandExecutor newInstance(ActionExecutor actionExecutor,
      CoroutineContextProvider coroutineContextProvider) {
    return new ItemDataCommandExecutor(actionExecutor, coroutineContextProvider);
  }
}
