/*
 * Yields an AlexaHintServiceClient by resolving a Context from its provider and passing it to the
 * module's provideAlexaHintServiceClient. The context is fetched anew on every get(), and a null
 * client causes a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.alexa.hint.client.AlexaHintServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAlexaHintServiceClientFactory implements Factory<AlexaHintServiceClient> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideAlexaHintServiceClientFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideAlexaHintServiceClientFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideAlexaHintServiceClientFactory(module, contextProvider);
  }

  /**
   * Static variant taking the module and an already-resolved Context; same null rule.
   */
  public static AlexaHintServiceClient provideAlexaHintServiceClient(FTVModuleBase instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideAlexaHintServiceClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlexaHintServiceClient get() {
    // Fetches the Context before calling the module, so a failing context provider stops the call
    // before any client is created.
    return provideAlexaHintServiceClient(module, contextProvider.get());
  }
}
