/*
 * Supplies the craft-experience flag as a StateFlow<Boolean> from a static FTVModule method.
 * Because no module instance is held, create() hands every caller one shared factory object, and
 * each get() calls the module method again and rejects a null result.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.StateFlow;

public final class FTVModule_ProvideIsCraftExperienceEnabledFactory implements Factory<StateFlow<Boolean>> {
  @Override
  public StateFlow<Boolean> get() {
    return provideIsCraftExperienceEnabled();
  }

  public static FTVModule_ProvideIsCraftExperienceEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StateFlow<Boolean> provideIsCraftExperienceEnabled() {
    return Preconditions.checkNotNull(FTVModule.provideIsCraftExperienceEnabled(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder only when create() first touches it, so the shared factory is
   * built once and lazily.
   */
  private static final class InstanceHolder {
    private static final FTVModule_ProvideIsCraftExperienceEnabledFactory INSTANCE = new FTVModule_ProvideIsCraftExperienceEnabledFactory();
  }
}
