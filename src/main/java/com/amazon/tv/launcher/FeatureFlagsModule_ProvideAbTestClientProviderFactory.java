/*
 * Supplies ABTestClientProvider objects by calling FeatureFlagsModule's static method, which
 * builds a new one each time, and throws NullPointerException if that method returned null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.featureconfiguration.ABTestClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagsModule_ProvideAbTestClientProviderFactory implements Factory<ABTestClientProvider> {
  @Override
  public ABTestClientProvider get() {
    return provideAbTestClientProvider();
  }

  public static FeatureFlagsModule_ProvideAbTestClientProviderFactory create() {
    // The factory has no fields, so one shared instance, created when InstanceHolder is first
    // loaded, serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static ABTestClientProvider provideAbTestClientProvider() {
    return Preconditions.checkNotNull(FeatureFlagsModule.provideAbTestClientProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final FeatureFlagsModule_ProvideAbTestClientProviderFactory INSTANCE = new FeatureFlagsModule_ProvideAbTestClientProviderFactory();
  }
}
