/*
 * Builds CdaProducerReceiverRepository instances from a Context provider and a
 * CoroutineContextProvider provider. get asks both providers for values on each call and passes
 * them to newInstance, so each get constructs a new repository. create wraps the two providers in
 * a factory, and newInstance constructs a repository directly from values already in hand.
 */
package com.amazon.tv.cardflow;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaProducerReceiverRepository_Factory implements Factory<CdaProducerReceiverRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  public CdaProducerReceiverRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    this.contextProvider = contextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public CdaProducerReceiverRepository get() {
    return newInstance(contextProvider.get(), coroutineContextProvider.get());
  }

  public static CdaProducerReceiverRepository_Factory create(
      Provider<Context> contextProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider) {
    return new CdaProducerReceiverRepository_Factory(contextProvider, coroutineContextProvider);
  }

  /**
   * Passes both values straight to the repository constructor, with no checks.
   */
  public static CdaProducerReceiverRepository newInstance(Context context,
      CoroutineContextProvider coroutineContextProvider) {
    return new CdaProducerReceiverRepository(context, coroutineContextProvider);
  }
}
