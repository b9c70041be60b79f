/*
 * Supplies LauncherSettings from a static FTVModule method, so the factory holds no state and
 * create() always returns one shared instance.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideLauncherSettingsFactory implements Factory<LauncherSettings> {
  @Override
  public LauncherSettings get() {
    return provideLauncherSettings();
  }

  public static FTVModule_ProvideLauncherSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LauncherSettings provideLauncherSettings() {
    return Preconditions.checkNotNull(FTVModule.provideLauncherSettings(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded by the JVM only when create() first touches it, so the shared factory is built once and
   * lazily.
   */
  private static final class InstanceHolder {
    private static final FTVModule_ProvideLauncherSettingsFactory INSTANCE = new FTVModule_ProvideLauncherSettingsFactory();
  }
}
