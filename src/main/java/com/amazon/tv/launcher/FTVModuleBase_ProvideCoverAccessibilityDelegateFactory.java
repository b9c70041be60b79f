/*
 * Supplies a View.AccessibilityDelegate from FTVModuleBase.provideCoverAccessibilityDelegate,
 * which takes no arguments, and rejects a null result. Each get runs the module method again, so
 * separate requests receive whatever that method returns each time.
 */
package com.amazon.tv.launcher;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideCoverAccessibilityDelegateFactory implements Factory<View.AccessibilityDelegate> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideCoverAccessibilityDelegateFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideCoverAccessibilityDelegateFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideCoverAccessibilityDelegateFactory(module);
  }

  public static View.AccessibilityDelegate provideCoverAccessibilityDelegate(FTVModuleBase instance) {
    // Throws NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideCoverAccessibilityDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public View.AccessibilityDelegate get() {
    return provideCoverAccessibilityDelegate(module);
  }
}
