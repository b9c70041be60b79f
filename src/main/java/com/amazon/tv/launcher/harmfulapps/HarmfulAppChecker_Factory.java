/*
 * Dagger factory that builds a HarmfulAppChecker from a LauncherPersistentDatabase. get() pulls a
 * database from the held provider on each call and passes it to newInstance, so each get() yields
 * a new checker; create() wraps a provider, and newInstance() serves direct construction.
 */
package com.amazon.tv.launcher.harmfulapps;

import com.amazon.tv.launcher.database.LauncherPersistentDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmfulAppChecker_Factory implements Factory<HarmfulAppChecker> {
  private final Provider<LauncherPersistentDatabase> launcherPersistentDBProvider;

  public HarmfulAppChecker_Factory(Provider<LauncherPersistentDatabase> launcherPersistentDBProvider) {
    this.launcherPersistentDBProvider = launcherPersistentDBProvider;
  }

  @Override
  public HarmfulAppChecker get() {
    return newInstance(launcherPersistentDBProvider.get());
  }

  public static HarmfulAppChecker_Factory create(
      Provider<LauncherPersistentDatabase> launcherPersistentDBProvider) {
    return new HarmfulAppChecker_Factory(launcherPersistentDBProvider);
  }

  public static HarmfulAppChecker newInstance(
      LauncherPersistentDatabase launcherPersistentDB) {
    return new HarmfulAppChecker(launcherPersistentDB);
  }
}
