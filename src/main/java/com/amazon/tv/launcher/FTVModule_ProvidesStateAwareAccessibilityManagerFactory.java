/*
 * Provides a StateFlow of AccessibilityManager for injection. get() takes an AccessibilityManager
 * from its provider and lets the held FTVModule wrap it in a flow, then rejects a null flow.
 * Because of the wildcard type, consumers read values typed as AccessibilityManager or a subtype.
 * The factory itself only relays whatever flow the module builds.
 */
package com.amazon.tv.launcher;

import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class FTVModule_ProvidesStateAwareAccessibilityManagerFactory implements Factory<StateFlow<? extends AccessibilityManager>> {
  private final FTVModule module;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public FTVModule_ProvidesStateAwareAccessibilityManagerFactory(FTVModule module,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.module = module;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public StateFlow<? extends AccessibilityManager> get() {
    // The AccessibilityManager is requested afresh on each call and handed straight to the module;
    // the factory keeps no flow of its own.
    return providesStateAwareAccessibilityManager(module, accessibilityManagerProvider.get());
  }

  public static FTVModule_ProvidesStateAwareAccessibilityManagerFactory create(FTVModule module,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new FTVModule_ProvidesStateAwareAccessibilityManagerFactory(module, accessibilityManagerProvider);
  }

  public static StateFlow<? extends AccessibilityManager> providesStateAwareAccessibilityManager(
      FTVModule instance, AccessibilityManager accessibilityManager) {
    // Only the flow itself is null-checked; the values it emits are not inspected here.
    return Preconditions.checkNotNull(instance.providesStateAwareAccessibilityManager(accessibilityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
