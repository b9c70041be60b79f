/*
 * Supplies AlexaHintServiceClient values to Dagger by calling provideAlexaHintServiceClient on a
 * held FTVModule instance with a Context taken from its provider.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.alexa.hint.client.AlexaHintServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideAlexaHintServiceClientFactory implements Factory<AlexaHintServiceClient> {
  private final Provider<Context> contextProvider;

  /**
   * The provides method is an instance method, so the module passed to create is kept and used on
   * every get.
   */
  private final FTVModule module;

  private FTVModule_ProvideAlexaHintServiceClientFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlexaHintServiceClient get() {
    // A null client throws a NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(module.provideAlexaHintServiceClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlexaHintServiceClient> create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideAlexaHintServiceClientFactory(module, contextProvider);
  }
}
