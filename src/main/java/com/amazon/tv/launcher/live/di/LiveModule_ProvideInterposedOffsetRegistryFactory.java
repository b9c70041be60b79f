/*
 * Stateless Dagger factory that exposes the InterposedOffsetRegistry returned by
 * LiveModule.provideInterposedOffsetRegistry and checks that result for null.
 */
package com.amazon.tv.launcher.live.di;

import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveModule_ProvideInterposedOffsetRegistryFactory implements Factory<InterposedOffsetRegistry> {
  /**
   * Each call runs the module method again, and the factory keeps no registry, so whether callers
   * share one registry depends on the module method or on the binding's scope.
   */
  @Override
  public InterposedOffsetRegistry get() {
    return provideInterposedOffsetRegistry();
  }

  public static LiveModule_ProvideInterposedOffsetRegistryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InterposedOffsetRegistry provideInterposedOffsetRegistry() {
    return Preconditions.checkNotNull(LiveModule.provideInterposedOffsetRegistry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Single factory instance, created on the first call to create.
   */
  private static final class InstanceHolder {
    private static final LiveModule_ProvideInterposedOffsetRegistryFactory INSTANCE = new LiveModule_ProvideInterposedOffsetRegistryFactory();
  }
}
