/*
 * Supplies a CdaProducerAppStore that the held FTVModuleBase builds from a Context, a
 * CdaController and a CdaBackupController. Each get() resolves those three inputs from their
 * providers in that order, hands them to the module, and turns a null result into a
 * NullPointerException. If the backup controller comes from the CdaBackupController factory shown
 * here, a CdaController is resolved twice per get(); whether both are one object depends on how
 * that provider is scoped.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaProducerAppstoreFactory implements Factory<CdaProducerAppStore> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<CdaBackupController> cdaBackupControllerProvider;

  public FTVModuleBase_ProvideCdaProducerAppstoreFactory(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.cdaBackupControllerProvider = cdaBackupControllerProvider;
  }

  @Override
  public CdaProducerAppStore get() {
    // Left-to-right evaluation resolves the context, then the controller, then the backup
    // controller.
    return provideCdaProducerAppstore(module, contextProvider.get(), cdaControllerProvider.get(), cdaBackupControllerProvider.get());
  }

  public static FTVModuleBase_ProvideCdaProducerAppstoreFactory create(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    return new FTVModuleBase_ProvideCdaProducerAppstoreFactory(module, contextProvider, cdaControllerProvider, cdaBackupControllerProvider);
  }

  public static CdaProducerAppStore provideCdaProducerAppstore(FTVModuleBase instance,
      Context context, CdaController cdaController,
      CdaBackupController cdaBackupController) {
    return Preconditions.checkNotNull(instance.provideCdaProducerAppstore(context, cdaController, cdaBackupController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
