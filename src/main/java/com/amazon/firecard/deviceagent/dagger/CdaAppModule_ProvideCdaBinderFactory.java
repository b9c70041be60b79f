/*
 * Supplies a CardDeviceAgentBinder to Dagger by calling CdaAppModule.provideCdaBinder with a
 * Context taken from its provider at request time. The factory stores the provider, not a Context,
 * so each get looks the Context up again and calls the module method anew.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.CardDeviceAgentBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideCdaBinderFactory implements Factory<CardDeviceAgentBinder> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  public CdaAppModule_ProvideCdaBinderFactory(
      CdaAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardDeviceAgentBinder get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(
        module.provideCdaBinder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor and returns a separate factory on each call.
   */
  public static Factory<CardDeviceAgentBinder> create(
      CdaAppModule module, Provider<Context> contextProvider) {
    return new CdaAppModule_ProvideCdaBinderFactory(module, contextProvider);
  }
}
