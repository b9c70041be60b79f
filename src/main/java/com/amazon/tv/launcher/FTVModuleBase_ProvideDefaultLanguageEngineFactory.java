/*
 * Supplies a DefaultLanguageEngine from the module's provideDefaultLanguageEngine method, through
 * an instance get() or a static proxy that takes the module explicitly.
 */
package com.amazon.tv.launcher;

import com.amazon.textinput.engine.DefaultLanguageEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideDefaultLanguageEngineFactory implements Factory<DefaultLanguageEngine> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideDefaultLanguageEngineFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public DefaultLanguageEngine get() {
    // The module is called on every get(), and a null engine raises a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideDefaultLanguageEngine(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideDefaultLanguageEngineFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideDefaultLanguageEngineFactory(module);
  }

  /** Proxies {@link FTVModuleBase#provideDefaultLanguageEngine()}. */
  public static DefaultLanguageEngine provideDefaultLanguageEngine(FTVModuleBase instance) {
    // Same check as get(), for callers that already hold a module instance.
    return Preconditions.checkNotNull(
        instance.provideDefaultLanguageEngine(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
