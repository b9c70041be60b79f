/*
 * Supplies a CardConsumerClient that the held FTVModuleBase builds from an Android Context. Each
 * get() first resolves the Context from contextProvider, then calls the module, and turns a null
 * client into a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.firecard.consumer.CardConsumerClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideCardConsumerClientFactory implements Factory<CardConsumerClient> {
  private final FTVModuleBase module;

  /**
   * Queried on every get() and never at construction, so the Context is taken at the moment a
   * client is requested.
   */
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideCardConsumerClientFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardConsumerClient get() {
    return provideCardConsumerClient(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideCardConsumerClientFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideCardConsumerClientFactory(module, contextProvider);
  }

  public static CardConsumerClient provideCardConsumerClient(FTVModuleBase instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideCardConsumerClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
