/*
 * Supplies LauncherLibrarySettings by asking the FTVModule passed to the constructor. get()
 * delegates to the static provideLauncherLibrarySettings, so both paths share one null check.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherLibrarySettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideLauncherLibrarySettingsFactory implements Factory<LauncherLibrarySettings> {
  private final FTVModule module;

  public FTVModule_ProvideLauncherLibrarySettingsFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public LauncherLibrarySettings get() {
    return provideLauncherLibrarySettings(module);
  }

  public static FTVModule_ProvideLauncherLibrarySettingsFactory create(FTVModule module) {
    return new FTVModule_ProvideLauncherLibrarySettingsFactory(module);
  }

  /**
   * Invokes the module on each call and throws NullPointerException with the message below when it
   * yields null, rather than passing null on.
   */
  public static LauncherLibrarySettings provideLauncherLibrarySettings(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideLauncherLibrarySettings(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
