/*
 * Produces an AppstoreServiceConnectionManager from a Context. The module's provider method is
 * static, so the factory stores only a Context provider and no FTVModuleBase. get() resolves the
 * context, calls FTVModuleBase.provideAppstoreServiceConnectionManager and rejects a null return.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAppstoreServiceConnectionManagerFactory implements Factory<AppstoreServiceConnectionManager> {
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideAppstoreServiceConnectionManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideAppstoreServiceConnectionManagerFactory create(
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideAppstoreServiceConnectionManagerFactory(contextProvider);
  }

  /**
   * Static route for callers that already hold a Context; checkNotNull throws NullPointerException
   * with the message below on null.
   */
  public static AppstoreServiceConnectionManager provideAppstoreServiceConnectionManager(
      Context context) {
    return Preconditions.checkNotNull(FTVModuleBase.provideAppstoreServiceConnectionManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppstoreServiceConnectionManager get() {
    // A new Context lookup and module call happen on every get(); no connection manager is kept
    // here.
    return provideAppstoreServiceConnectionManager(contextProvider.get());
  }
}
