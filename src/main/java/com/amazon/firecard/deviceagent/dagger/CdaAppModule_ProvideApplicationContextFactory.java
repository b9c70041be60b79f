/*
 * Hands the module's application Context to the component. get calls provideApplicationContext on
 * every request, and checkNotNull throws with the given message if it returns null. create is the
 * static way to build this factory for a module.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CdaAppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final CdaAppModule module;

  public CdaAppModule_ProvideApplicationContextFactory(CdaAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(CdaAppModule module) {
    return new CdaAppModule_ProvideApplicationContextFactory(module);
  }
}
