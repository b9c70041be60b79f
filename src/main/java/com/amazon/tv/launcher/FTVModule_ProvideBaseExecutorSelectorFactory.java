/*
 * Supplies a BaseExecutorSelector from the module's static method, so no module instance or field
 * is needed and one stateless factory object is shared.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.action.BaseExecutorSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A creator for an instance of {@link BaseExecutorSelector}.
 */
public final class FTVModule_ProvideBaseExecutorSelectorFactory
    implements Factory<BaseExecutorSelector> {
  @Override
  public BaseExecutorSelector get() {
    return provideBaseExecutorSelector();
  }

  public static FTVModule_ProvideBaseExecutorSelectorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseExecutorSelector provideBaseExecutorSelector() {
    return Preconditions.checkNotNull(
        FTVModule.provideBaseExecutorSelector(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once and thread-safely when create() first touches this
   * class, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final FTVModule_ProvideBaseExecutorSelectorFactory INSTANCE =
        new FTVModule_ProvideBaseExecutorSelectorFactory();
  }
}
