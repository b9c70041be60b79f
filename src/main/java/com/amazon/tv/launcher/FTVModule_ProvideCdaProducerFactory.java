/*
 * Supplies a CdaProducer that the module builds from a Context, a CdaBackupController and a
 * UserIdentityManager. The class stores the module and the three providers. get() resolves them
 * and hands the values to the static provide method, which refuses a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaBackupController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for a new instance of {@link CdaProducer}.
 */
public final class FTVModule_ProvideCdaProducerFactory
    implements Factory<CdaProducer> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CdaBackupController> cdaBackupControllerProvider;

  /**
   * Queried afresh on each get(), like the other providers; any sharing of the identity manager is
   * decided by the provider itself.
   */
  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  public FTVModule_ProvideCdaProducerFactory(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cdaBackupControllerProvider = cdaBackupControllerProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
  }

  public static FTVModule_ProvideCdaProducerFactory create(
      FTVModule module,
      Provider<Context> contextProvider,
      Provider<CdaBackupController> cdaBackupControllerProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    return new FTVModule_ProvideCdaProducerFactory(
        module, contextProvider, cdaBackupControllerProvider, userIdentityManagerProvider);
  }

  /**
   * Static entry point for callers that already hold the values; a null from the module becomes a
   * NullPointerException with the message below.
   */
  public static CdaProducer provideCdaProducer(
      FTVModule instance,
      Context context,
      CdaBackupController cdaBackupController,
      UserIdentityManager userIdentityManager) {
    return Preconditions.checkNotNull(
        instance.provideCdaProducer(context, cdaBackupController, userIdentityManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CdaProducer get() {
    // Providers run left to right in argument order, so the backup controller is resolved before
    // the identity manager. An exception from one halts the rest.
    return provideCdaProducer(
        module,
        contextProvider.get(),
        cdaBackupControllerProvider.get(),
        userIdentityManagerProvider.get());
  }
}
