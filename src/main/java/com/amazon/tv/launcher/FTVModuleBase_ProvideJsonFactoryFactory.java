/*
 * Provides the Jackson JsonFactory that the module's provideJsonFactory returns. get takes no
 * inputs and repeats the module call each time, so whether one instance is shared is up to the
 * module.
 */
package com.amazon.tv.launcher;

import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideJsonFactoryFactory implements Factory<JsonFactory> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideJsonFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public JsonFactory get() {
    return provideJsonFactory(module);
  }

  public static FTVModuleBase_ProvideJsonFactoryFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideJsonFactoryFactory(module);
  }

  public static JsonFactory provideJsonFactory(FTVModuleBase instance) {
    // A null factory from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideJsonFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
