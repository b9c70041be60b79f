/*
 * Supplies a CdaBackupController that the module builds from a CdaBackupDatabase and a
 * CdaController, each pulled from its own provider. The constructor and create() only store the
 * module and both providers. Each get() resolves them and calls the static provide method, which
 * rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for an instance of {@link CdaBackupController}.
 */
public final class FTVModule_ProvideCdaBackupControllerFactory
    implements Factory<CdaBackupController> {
  private final FTVModule module;

  private final Provider<CdaBackupDatabase> databaseProvider;

  private final Provider<CdaController> cdaControllerProvider;

  public FTVModule_ProvideCdaBackupControllerFactory(
      FTVModule module,
      Provider<CdaBackupDatabase> databaseProvider,
      Provider<CdaController> cdaControllerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.cdaControllerProvider = cdaControllerProvider;
  }

  public static FTVModule_ProvideCdaBackupControllerFactory create(
      FTVModule module,
      Provider<CdaBackupDatabase> databaseProvider,
      Provider<CdaController> cdaControllerProvider) {
    return new FTVModule_ProvideCdaBackupControllerFactory(
        module, databaseProvider, cdaControllerProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of being returned.
   */
  public static CdaBackupController provideCdaBackupController(
      FTVModule instance,
      CdaBackupDatabase database,
      CdaController cdaController) {
    return Preconditions.checkNotNull(
        instance.provideCdaBackupController(database, cdaController),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaBackupController get() {
    // Java evaluates arguments left to right, so the database is resolved before the controller;
    // if either provider throws, the module method is never called.
    return provideCdaBackupController(module, databaseProvider.get(), cdaControllerProvider.get());
  }
}
