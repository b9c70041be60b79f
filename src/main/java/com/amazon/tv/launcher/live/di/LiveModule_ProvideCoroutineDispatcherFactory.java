/*
 * Dagger factory with no dependencies that hands out the CoroutineDispatcher returned by
 * LiveModule.provideCoroutineDispatcher and fails fast on null.
 */
package com.amazon.tv.launcher.live.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LiveModule_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineDispatcher();
  }

  /**
   * Returns the one shared factory held by InstanceHolder instead of allocating a new one; this
   * works because the factory keeps no state.
   */
  public static LiveModule_ProvideCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineDispatcher() {
    return Preconditions.checkNotNull(LiveModule.provideCoroutineDispatcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder, and so creates INSTANCE, only on first access from create,
   * and class initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final LiveModule_ProvideCoroutineDispatcherFactory INSTANCE = new LiveModule_ProvideCoroutineDispatcherFactory();
  }
}
