/*
 * Supplies a ComradePersistManager to Dagger by resolving a Context and passing it to
 * FTVModule.provideComradePersistManager, failing with NullPointerException if that returns null.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.content.ComradePersistManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideComradePersistManagerFactory implements Factory<ComradePersistManager> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvideComradePersistManagerFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComradePersistManager get() {
    // Each call resolves the context again and asks the module for a manager again; this factory
    // keeps no instance.
    return provideComradePersistManager(module, contextProvider.get());
  }

  public static FTVModule_ProvideComradePersistManagerFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideComradePersistManagerFactory(module, contextProvider);
  }

  public static ComradePersistManager provideComradePersistManager(FTVModule module,
      Context context) {
    // checkNotNull returns the manager itself when it is non-null, so callers receive exactly what
    // the module produced.
    return Preconditions.checkNotNull(module.provideComradePersistManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
