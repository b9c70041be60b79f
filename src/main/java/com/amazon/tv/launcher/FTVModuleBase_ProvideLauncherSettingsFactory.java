/*
 * Provides LauncherSettings from the module's static provideLauncherSettings. No module instance
 * is needed, and one shared factory is kept in a holder class.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideLauncherSettingsFactory implements Factory<LauncherSettings> {
  @Override
  public LauncherSettings get() {
    return provideLauncherSettings();
  }

  public static FTVModuleBase_ProvideLauncherSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LauncherSettings provideLauncherSettings() {
    return Preconditions.checkNotNull(FTVModuleBase.provideLauncherSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded on the first create call, which builds this single instance
     * lazily through the JVM's class-initialisation rules.
     */
    private static final FTVModuleBase_ProvideLauncherSettingsFactory INSTANCE = new FTVModuleBase_ProvideLauncherSettingsFactory();
  }
}
