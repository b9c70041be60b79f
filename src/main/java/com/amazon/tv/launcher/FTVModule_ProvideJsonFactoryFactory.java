/*
 * Supplies a Jackson JsonFactory from the held FTVModule. get() forwards to the static method,
 * which calls the module on every request and rejects null.
 */
package com.amazon.tv.launcher;

import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideJsonFactoryFactory implements Factory<JsonFactory> {
  private final FTVModule module;

  public FTVModule_ProvideJsonFactoryFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public JsonFactory get() {
    return provideJsonFactory(module);
  }

  public static FTVModule_ProvideJsonFactoryFactory create(FTVModule module) {
    return new FTVModule_ProvideJsonFactoryFactory(module);
  }

  /**
   * Nothing is cached here, so two calls return whatever the module returns for each.
   */
  public static JsonFactory provideJsonFactory(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideJsonFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
