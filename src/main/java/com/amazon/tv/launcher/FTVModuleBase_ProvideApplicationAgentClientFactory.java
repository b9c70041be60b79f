/*
 * Exposes an ApplicationAgentClient from the held FTVModuleBase. Each get() calls
 * provideApplicationAgentClient again and refuses a null result with NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideApplicationAgentClientFactory implements Factory<ApplicationAgentClient> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideApplicationAgentClientFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideApplicationAgentClientFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideApplicationAgentClientFactory(module);
  }

  /**
   * Takes the module explicitly so the provider method can be reached without a factory instance.
   */
  public static ApplicationAgentClient provideApplicationAgentClient(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideApplicationAgentClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApplicationAgentClient get() {
    return provideApplicationAgentClient(module);
  }
}
