/*
 * Supplies MobileWeblabClientManager.RuntimeConfigurationProvider objects through
 * FeatureFlagsModule's static provider method, which constructs a fresh one on each call. Both
 * get() and the static method pass through the same null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagsModule_ProvideRuntimeConfigurationProviderFactory implements Factory<MobileWeblabClientManager.RuntimeConfigurationProvider> {
  @Override
  public MobileWeblabClientManager.RuntimeConfigurationProvider get() {
    return provideRuntimeConfigurationProvider();
  }

  public static FeatureFlagsModule_ProvideRuntimeConfigurationProviderFactory create() {
    // create() never allocates: the stateless factory lives in InstanceHolder, whose class
    // initialization the JVM performs once and thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static MobileWeblabClientManager.RuntimeConfigurationProvider provideRuntimeConfigurationProvider() {
    return Preconditions.checkNotNull(FeatureFlagsModule.provideRuntimeConfigurationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final FeatureFlagsModule_ProvideRuntimeConfigurationProviderFactory INSTANCE = new FeatureFlagsModule_ProvideRuntimeConfigurationProviderFactory();
  }
}
