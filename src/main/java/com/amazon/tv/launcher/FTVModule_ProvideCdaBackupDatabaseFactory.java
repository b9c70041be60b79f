/*
 * Supplies a CdaBackupDatabase by passing a Context from its provider to the module's instance
 * method. get() does the resolving, and the static provide method performs the null check.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for an instance of {@link CdaBackupDatabase}.
 */
public final class FTVModule_ProvideCdaBackupDatabaseFactory
    implements Factory<CdaBackupDatabase> {
  private final FTVModule module;

  /**
   * Read once per get(); nothing is stored between calls, so each get() reaches the module again.
   */
  private final Provider<Context> contextProvider;

  public FTVModule_ProvideCdaBackupDatabaseFactory(
      FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModule_ProvideCdaBackupDatabaseFactory create(
      FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideCdaBackupDatabaseFactory(
        module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static CdaBackupDatabase provideCdaBackupDatabase(
      FTVModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideCdaBackupDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaBackupDatabase get() {
    return provideCdaBackupDatabase(module, contextProvider.get());
  }
}
