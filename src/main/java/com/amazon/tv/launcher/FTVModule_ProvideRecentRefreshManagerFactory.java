/*
 * Supplies a RecentRefreshManager that FTVModule builds from a Context, a CdaProducerAppStore and
 * a UserIdentityManager. create wraps the constructor, and the constructor stores the three
 * providers. get resolves them and routes through the static provideRecentRefreshManager, which
 * calls the module and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.RecentRefreshManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideRecentRefreshManagerFactory implements Factory<RecentRefreshManager> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CdaProducerAppStore> cdaProducerAppStoreProvider;

  private final Provider<UserIdentityManager> userIdentityManagerProvider;

  /**
   * Only stores the providers, so no dependency is resolved while the factory is built.
   */
  public FTVModule_ProvideRecentRefreshManagerFactory(FTVModule module,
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
    // Resolution order is context, app store, then identity manager. Every call asks each provider
    // and the module again, and this class keeps no instance between calls.
    return provideRecentRefreshManager(module, contextProvider.get(), cdaProducerAppStoreProvider.get(), userIdentityManagerProvider.get());
  }

  public static FTVModule_ProvideRecentRefreshManagerFactory create(FTVModule module,
      Provider<Context> contextProvider,
      Provider<CdaProducerAppStore> cdaProducerAppStoreProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider) {
    return new FTVModule_ProvideRecentRefreshManagerFactory(module, contextProvider, cdaProducerAppStoreProvider, userIdentityManagerProvider);
  }

  public static RecentRefreshManager provideRecentRefreshManager(FTVModule instance, Context context,
      CdaProducerAppStore cdaProducerAppStore, UserIdentityManager userIdentityManager) {
    // Can be called without a factory when the caller already has all three arguments. A null from
    // the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecentRefreshManager(context, cdaProducerAppStore, userIdentityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
