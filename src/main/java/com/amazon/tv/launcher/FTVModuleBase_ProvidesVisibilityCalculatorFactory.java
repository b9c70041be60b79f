/*
 * Supplies a VisibilityCalculator from the static FTVModuleBase.providesVisibilityCalculator and
 * rejects null with a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.leanback.util.VisibilityCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvidesVisibilityCalculatorFactory implements Factory<VisibilityCalculator> {
  @Override
  public VisibilityCalculator get() {
    return providesVisibilityCalculator();
  }

  /**
   * The factory has no fields, so every create call returns the same instance from the holder,
   * built on first use.
   */
  public static FTVModuleBase_ProvidesVisibilityCalculatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VisibilityCalculator providesVisibilityCalculator() {
    // Each call reaches the module method again; no result is kept here.
    return Preconditions.checkNotNull(FTVModuleBase.providesVisibilityCalculator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final FTVModuleBase_ProvidesVisibilityCalculatorFactory INSTANCE = new FTVModuleBase_ProvidesVisibilityCalculatorFactory();
  }
}
