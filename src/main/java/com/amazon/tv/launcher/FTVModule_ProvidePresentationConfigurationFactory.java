/*
 * Supplies PresentationConfig from the static FTVModule.providePresentationConfiguration, so no
 * module instance and no dependencies are involved, and one shared factory object serves every
 * caller.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.config.PresentationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvidePresentationConfigurationFactory implements Factory<PresentationConfig> {
  @Override
  public PresentationConfig get() {
    return providePresentationConfiguration();
  }

  public static FTVModule_ProvidePresentationConfigurationFactory create() {
    // Returns the holder's single instance, which the JVM creates when InstanceHolder is first
    // initialized, that is, on the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static PresentationConfig providePresentationConfiguration() {
    return Preconditions.checkNotNull(FTVModule.providePresentationConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final FTVModule_ProvidePresentationConfigurationFactory INSTANCE = new FTVModule_ProvidePresentationConfigurationFactory();
  }
}
