/*
 * Supplies a ProcessLifecycleAdapter by passing a CoroutineContextProvider and a LifecycleOwner to
 * FTVModule.provideProcessLifecycleAdapter. The providers are held in fields and read only in get,
 * which delegates to the static method that checks the module's result for null.
 */
package com.amazon.tv.launcher;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideProcessLifecycleAdapterFactory implements Factory<ProcessLifecycleAdapter> {
  private final FTVModule module;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Typed as the general LifecycleOwner; which owner it supplies is decided by the graph's
   * binding, and the module receives it as processLifecycleOwner.
   */
  private final Provider<LifecycleOwner> processLifecycleOwnerProvider;

  public FTVModule_ProvideProcessLifecycleAdapterFactory(FTVModule module,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
    this.module = module;
    this.coroutineContextProvider = coroutineContextProvider;
    this.processLifecycleOwnerProvider = processLifecycleOwnerProvider;
  }

  @Override
  public ProcessLifecycleAdapter get() {
    // Each call asks both providers and the module again, so a single adapter per process can only
    // come from scoping outside this class.
    return provideProcessLifecycleAdapter(module, coroutineContextProvider.get(), processLifecycleOwnerProvider.get());
  }

  public static FTVModule_ProvideProcessLifecycleAdapterFactory create(FTVModule module,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<LifecycleOwner> processLifecycleOwnerProvider) {
    return new FTVModule_ProvideProcessLifecycleAdapterFactory(module, coroutineContextProvider, processLifecycleOwnerProvider);
  }

  public static ProcessLifecycleAdapter provideProcessLifecycleAdapter(FTVModule instance,
      CoroutineContextProvider coroutineContextProvider, LifecycleOwner processLifecycleOwner) {
    return Preconditions.checkNotNull(instance.provideProcessLifecycleAdapter(coroutineContextProvider, processLifecycleOwner), "Cannot return null from a non-@Nullable @Provides method");
  }
}
