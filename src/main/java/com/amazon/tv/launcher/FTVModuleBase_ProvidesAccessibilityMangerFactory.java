/*
 * Builds an AccessibilityManager by passing a Context from the injected provider to
 * providesAccessibilityManger on the FTVModuleBase instance. The constructor only stores the
 * module and the provider, and the Context is resolved afresh on each get. A null result throws a
 * NullPointerException carrying the fixed message.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesAccessibilityMangerFactory implements Factory<AccessibilityManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvidesAccessibilityMangerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return providesAccessibilityManger(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvidesAccessibilityMangerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvidesAccessibilityMangerFactory(module, contextProvider);
  }

  public static AccessibilityManager providesAccessibilityManger(FTVModuleBase instance,
      Context context) {
    // Can be called without a factory instance when the caller already holds both the module and a
    // resolved Context.
    return Preconditions.checkNotNull(instance.providesAccessibilityManger(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
