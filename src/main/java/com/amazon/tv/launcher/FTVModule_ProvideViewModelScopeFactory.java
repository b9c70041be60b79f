/*
 * Provides a kotlinx CoroutineScope for view models by asking the stored FTVModule for it on each
 * get(). This factory keeps no scope of its own, and a null scope is rejected with a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class FTVModule_ProvideViewModelScopeFactory implements Factory<CoroutineScope> {
  private final FTVModule module;

  public FTVModule_ProvideViewModelScopeFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideViewModelScope(module);
  }

  public static FTVModule_ProvideViewModelScopeFactory create(FTVModule module) {
    return new FTVModule_ProvideViewModelScopeFactory(module);
  }

  public static CoroutineScope provideViewModelScope(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideViewModelScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
