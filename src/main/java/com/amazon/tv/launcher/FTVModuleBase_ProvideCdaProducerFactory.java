/*
 * Supplies a CdaProducer that the held FTVModuleBase builds from a Context, a CdaBackupController
 * and a UserIdentityManager. The constructor and create() only store the module and providers, so
 * no input is resolved until get(). Each get() then resolves the three inputs in parameter order,
 * passes them to the module, and rejects a null result with a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCdaProducerFactory implements Factory<CdaProducer> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  /**
   * Queried on every get(), so any exception thrown while the backup controller is built
   * propagates out of this factory's get() as well.
   */
  private final Provider<CdaBackupController> cdaBackupControllerProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  public FTVModuleBase_ProvideCdaProducerFactory(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cdaBackupControllerProvider = cdaBackupControllerProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
  }

  @Override
  public CdaProducer get() {
    return provideCdaProducer(module, contextProvider.get(), cdaBackupControllerProvider.get(), userIdentityManagerProvider.get());
  }

  public static FTVModuleBase_ProvideCdaProducerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    return new FTVModuleBase_ProvideCdaProducerFactory(module, contextProvider, cdaBackupControllerProvider, userIdentityManagerProvider);
  }

  public static CdaProducer provideCdaProducer(FTVModuleBase instance, Context context,
      CdaBackupController cdaBackupController,
      UserIdentityManager userIdentityManager) {
    // The static form gives callers that already hold the three inputs the same module call and
    // null check.
    return Preconditions.checkNotNull(instance.provideCdaProducer(context, cdaBackupController, userIdentityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
