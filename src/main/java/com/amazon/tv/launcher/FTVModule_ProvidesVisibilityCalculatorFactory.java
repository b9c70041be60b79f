/*
 * Supplies a VisibilityCalculator from a static FTVModule method. Since the factory has no state,
 * create() always hands back one shared instance held in a lazily loaded nested class.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.leanback.util.VisibilityCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidesVisibilityCalculatorFactory implements Factory<VisibilityCalculator> {
  @Override
  public VisibilityCalculator get() {
    return providesVisibilityCalculator();
  }

  public static FTVModule_ProvidesVisibilityCalculatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VisibilityCalculator providesVisibilityCalculator() {
    return Preconditions.checkNotNull(FTVModule.providesVisibilityCalculator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized on first access to INSTANCE, which the JVM performs once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final FTVModule_ProvidesVisibilityCalculatorFactory INSTANCE = new FTVModule_ProvidesVisibilityCalculatorFactory();
  }
}
