/*
 * Supplies a CdaBackupDatabase that the held FTVModuleBase builds from an Android Context. Each
 * get() resolves the Context, calls the module, and fails with a NullPointerException if the
 * module hands back null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaBackupDatabaseFactory implements Factory<CdaBackupDatabase> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideCdaBackupDatabaseFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CdaBackupDatabase get() {
    return provideCdaBackupDatabase(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideCdaBackupDatabaseFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideCdaBackupDatabaseFactory(module, contextProvider);
  }

  public static CdaBackupDatabase provideCdaBackupDatabase(FTVModuleBase instance,
      Context context) {
    // The static form lets the same null check run when the module and Context are already in
    // hand, without a factory instance.
    return Preconditions.checkNotNull(instance.provideCdaBackupDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
