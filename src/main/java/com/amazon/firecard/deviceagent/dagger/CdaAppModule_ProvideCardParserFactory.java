/*
 * Supplies a CardParser to Dagger by calling CdaAppModule.provideCardParser, which takes no
 * inputs, on every get.
 */
package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.card.CardParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CdaAppModule_ProvideCardParserFactory implements Factory<CardParser> {
  private final CdaAppModule module;

  public CdaAppModule_ProvideCardParserFactory(CdaAppModule module) {
    this.module = module;
  }

  @Override
  public CardParser get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // no caller receives a null CardParser.
    return Preconditions.checkNotNull(
        module.provideCardParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardParser> create(CdaAppModule module) {
    return new CdaAppModule_ProvideCardParserFactory(module);
  }
}
