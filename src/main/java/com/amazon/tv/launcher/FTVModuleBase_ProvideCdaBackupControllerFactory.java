/*
 * Supplies a CdaBackupController that the held FTVModuleBase builds from a CdaBackupDatabase and a
 * CdaController. get() resolves both inputs from their providers, database first, then hands them
 * to the module and checks the result for null. The constructor and create() only store the module
 * and the two providers, so nothing is resolved until get() runs.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaBackupControllerFactory implements Factory<CdaBackupController> {
  private final FTVModuleBase module;

  private final Provider<CdaBackupDatabase> databaseProvider;

  private final Provider<CdaController> cdaControllerProvider;

  public FTVModuleBase_ProvideCdaBackupControllerFactory(FTVModuleBase module,
      Provider<CdaBackupDatabase> databaseProvider, Provider<CdaController> cdaControllerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.cdaControllerProvider = cdaControllerProvider;
  }

  @Override
  public CdaBackupController get() {
    // Arguments are evaluated left to right, so the database provider is always queried before the
    // controller provider.
    return provideCdaBackupController(module, databaseProvider.get(), cdaControllerProvider.get());
  }

  public static FTVModuleBase_ProvideCdaBackupControllerFactory create(FTVModuleBase module,
      Provider<CdaBackupDatabase> databaseProvider,
      Provider<CdaController> cdaControllerProvider) {
    return new FTVModuleBase_ProvideCdaBackupControllerFactory(module, databaseProvider, cdaControllerProvider);
  }

  public static CdaBackupController provideCdaBackupController(FTVModuleBase instance,
      CdaBackupDatabase database, CdaController cdaController) {
    return Preconditions.checkNotNull(instance.provideCdaBackupController(database, cdaController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
