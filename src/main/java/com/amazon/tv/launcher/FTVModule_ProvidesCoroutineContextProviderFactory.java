/*
 * Supplies the launcher's CoroutineContextProvider by forwarding to the stored FTVModule.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidesCoroutineContextProviderFactory implements Factory<CoroutineContextProvider> {
  private final FTVModule module;

  public FTVModule_ProvidesCoroutineContextProviderFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContextProvider get() {
    return providesCoroutineContextProvider(module);
  }

  public static FTVModule_ProvidesCoroutineContextProviderFactory create(FTVModule module) {
    return new FTVModule_ProvidesCoroutineContextProviderFactory(module);
  }

  /**
   * Runs the module method on each call with no caching here. A null return becomes a
   * NullPointerException carrying the fixed message, so injected code can rely on a non-null
   * provider.
   */
  public static CoroutineContextProvider providesCoroutineContextProvider(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.providesCoroutineContextProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
