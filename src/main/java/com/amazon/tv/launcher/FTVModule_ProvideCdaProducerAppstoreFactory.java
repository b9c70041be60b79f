/*
 * Supplies a CdaProducerAppStore that the module builds from a Context, a CdaController and a
 * CdaBackupController. Each dependency comes from its own provider, stored at construction and
 * resolved on every get(). get() then delegates to the static provide method and its null check.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for a new instance of {@link CdaProducerAppStore}.
 */
public final class FTVModule_ProvideCdaProducerAppstoreFactory
    implements Factory<CdaProducerAppStore> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CdaController> cdaControllerProvider;

  /**
   * Like cdaControllerProvider, resolved separately on every get(); this class caches neither
   * value.
   */
  private final Provider<CdaBackupController> cdaBackupControllerProvider;

  public FTVModule_ProvideCdaProducerAppstoreFactory(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.cdaBackupControllerProvider = cdaBackupControllerProvider;
  }

  public static FTVModule_ProvideCdaProducerAppstoreFactory create(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider) {
    return new FTVModule_ProvideCdaProducerAppstoreFactory(
        module, contextProvider, cdaControllerProvider, cdaBackupControllerProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so injection
   * sites never receive null from here.
   */
  public static CdaProducerAppStore provideCdaProducerAppstore(
      FTVModule instance,
      Context context,
      CdaController cdaController,
      CdaBackupController cdaBackupController) {
    return Preconditions.checkNotNull(
        instance.provideCdaProducerAppstore(context, cdaController, cdaBackupController),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaProducerAppStore get() {
    // Resolution order follows the argument list: context, controller, backup controller. If any
    // provider throws, the module method is not reached.
    return provideCdaProducerAppstore(
        module, contextProvider.get(), cdaControllerProvider.get(), cdaBackupControllerProvider.get());
  }
}
