/*
 * Supplies a PresentationConfig from the static FTVModuleBase.providePresentationConfiguration,
 * which needs no module instance and no dependencies. The factory has no state, so create returns
 * a single shared instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.config.PresentationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvidePresentationConfigurationFactory implements Factory<PresentationConfig> {
  @Override
  public PresentationConfig get() {
    return providePresentationConfiguration();
  }

  public static FTVModuleBase_ProvidePresentationConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresentationConfig providePresentationConfiguration() {
    return Preconditions.checkNotNull(FTVModuleBase.providePresentationConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is initialized only when INSTANCE is first read in create. This builds the
   * shared factory lazily, and JVM class initialization keeps that construction thread-safe.
   */
  private static final class InstanceHolder {
    private static final FTVModuleBase_ProvidePresentationConfigurationFactory INSTANCE = new FTVModuleBase_ProvidePresentationConfigurationFactory();
  }
}
