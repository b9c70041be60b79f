/*
 * Supplies a CardsDatabaseHelper to Dagger by calling CdaAppModule.provideCardDatabaseHelper with
 * a Context and a CardAgentSynchronizer. Both inputs are taken from their providers at request
 * time. The module method is invoked again on every get, and a null result is rejected instead of
 * being handed to the dependent.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.data.CardsDatabaseHelper;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideCardDatabaseHelperFactory
    implements Factory<CardsDatabaseHelper> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CardAgentSynchronizer> synchronizerProvider;

  public CdaAppModule_ProvideCardDatabaseHelperFactory(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<CardAgentSynchronizer> synchronizerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public CardsDatabaseHelper get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // synchronizer provider, and both before the module method runs. If checkNotNull sees null it
    // throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCardDatabaseHelper(contextProvider.get(), synchronizerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor; each call builds a separate factory holding the given
   * references.
   */
  public static Factory<CardsDatabaseHelper> create(
      CdaAppModule module,
      Provider<Context> contextProvider,
      Provider<CardAgentSynchronizer> synchronizerProvider) {
    return new CdaAppModule_ProvideCardDatabaseHelperFactory(module, contextProvider, synchronizerProvider);
  }
}
