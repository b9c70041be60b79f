/*
 * Supplies a CardConsumerClient by resolving a Context from its provider and passing it to the
 * module's instance method. The constructor and create() only store their arguments; all the work
 * happens in get().
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.firecard.consumer.CardConsumerClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for building a new {@link CardConsumerClient}
 * object.
 */
public final class FTVModule_ProvideCardConsumerClientFactory
    implements Factory<CardConsumerClient> {
  private final FTVModule module;

  /**
   * Queried on every get(), so the client receives whatever Context the graph binds at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  public FTVModule_ProvideCardConsumerClientFactory(
      FTVModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModule_ProvideCardConsumerClientFactory create(
      FTVModule module, Provider<Context> contextProvider) {
    return new FTVModule_ProvideCardConsumerClientFactory(module, contextProvider);
  }

  /**
   * A null result from the module raises NullPointerException with the fixed message.
   */
  public static CardConsumerClient provideCardConsumerClient(
      FTVModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideCardConsumerClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CardConsumerClient get() {
    return provideCardConsumerClient(module, contextProvider.get());
  }
}
