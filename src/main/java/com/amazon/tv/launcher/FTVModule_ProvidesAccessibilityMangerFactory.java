/*
 * Provides Android's AccessibilityManager by handing a Context, fetched from the provider on each
 * get(), to the stored FTVModule's providesAccessibilityManger method.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesAccessibilityMangerFactory implements Factory<AccessibilityManager> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvidesAccessibilityMangerFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return providesAccessibilityManger(module, contextProvider.get());
  }

  public static FTVModule_ProvidesAccessibilityMangerFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvidesAccessibilityMangerFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold a module and a Context; a null from the module
   * raises NullPointerException with the fixed message, so consumers never receive a null manager.
   */
  public static AccessibilityManager providesAccessibilityManger(FTVModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.providesAccessibilityManger(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
