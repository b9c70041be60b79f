/*
 * Hands Dagger the LauncherLibrarySettings that the module's provideLauncherLibrarySettings
 * returns. The factory holds only the module, calls it on each get and keeps no copy of the
 * settings.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.LauncherLibrarySettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideLauncherLibrarySettingsFactory implements Factory<LauncherLibrarySettings> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideLauncherLibrarySettingsFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public LauncherLibrarySettings get() {
    return provideLauncherLibrarySettings(module);
  }

  public static FTVModuleBase_ProvideLauncherLibrarySettingsFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideLauncherLibrarySettingsFactory(module);
  }

  public static LauncherLibrarySettings provideLauncherLibrarySettings(FTVModuleBase instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideLauncherLibrarySettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
