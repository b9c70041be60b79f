/*
 * Supplies a RecentRefreshManager by handing a Context, a CdaProducerAppStore and a
 * UserIdentityManager to the FTVModuleBase instance. The module and the three providers are fixed
 * at construction through the constructor or create. get resolves the providers and passes them to
 * the static provideRecentRefreshManager, which calls the module and rejects a null manager.
 * Callers that already hold the three values can use that static method directly.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.RecentRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideRecentRefreshManagerFactory implements Factory<RecentRefreshManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  private final Provider<CdaProducerAppStore> cdaProducerAppStoreProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  public FTVModuleBase_ProvideRecentRefreshManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<CdaProducerAppStore> cdaProducerAppStoreProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cdaProducerAppStoreProvider = cdaProducerAppStoreProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
  }

  @Override
  public RecentRefreshManager get() {
    // The providers are resolved in the order Context, CdaProducerAppStore, UserIdentityManager,
    // matching the module parameters. A provider that throws stops the call before the module
    // runs.
    return provideRecentRefreshManager(module, contextProvider.get(), cdaProducerAppStoreProvider.get(), userIdentityManagerProvider.get());
  }

  public static FTVModuleBase_ProvideRecentRefreshManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider,
      Provider<CdaProducerAppStore> cdaProducerAppStoreProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    return new FTVModuleBase_ProvideRecentRefreshManagerFactory(module, contextProvider, cdaProducerAppStoreProvider, userIdentityManagerProvider);
  }

  public static RecentRefreshManager provideRecentRefreshManager(FTVModuleBase instance,
      Context context, CdaProducerAppStore cdaProducerAppStore,
      UserIdentityManager userIdentityManager) {
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecentRefreshManager(context, cdaProducerAppStore, userIdentityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
