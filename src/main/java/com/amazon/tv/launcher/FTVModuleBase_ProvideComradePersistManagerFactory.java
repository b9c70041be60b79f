/*
 * Supplies a ComradePersistManager by passing the Context from its provider to
 * FTVModuleBase.provideComradePersistManager and failing on a null result; get runs the module
 * method again on every call.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.content.ComradePersistManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideComradePersistManagerFactory implements Factory<ComradePersistManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideComradePersistManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideComradePersistManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideComradePersistManagerFactory(module, contextProvider);
  }

  public static ComradePersistManager provideComradePersistManager(FTVModuleBase instance,
      Context context) {
    // Throws NullPointerException with this message when the module returns null; otherwise the
    // module's object is returned as is.
    return Preconditions.checkNotNull(instance.provideComradePersistManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ComradePersistManager get() {
    // The Context is fetched inside get, so the module receives whatever the provider yields at
    // request time.
    return provideComradePersistManager(module, contextProvider.get());
  }
}
