/*
 * Supplies a CardDeviceAgentBroadcaster to Dagger by calling
 * CdaAppModule.providePinochleBroadcaster with a Context taken from its provider. Each get queries
 * that provider and calls the module method again. CardDeviceAgentBroadcaster is an input of the
 * package event handler and producer refresh service factories in this document.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvidePinochleBroadcasterFactory
    implements Factory<CardDeviceAgentBroadcaster> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  public CdaAppModule_ProvidePinochleBroadcasterFactory(
      CdaAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardDeviceAgentBroadcaster get() {
    // A null module result becomes a NullPointerException with this message instead of reaching a
    // dependent.
    return Preconditions.checkNotNull(
        module.providePinochleBroadcaster(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardDeviceAgentBroadcaster> create(
      CdaAppModule module, Provider<Context> contextProvider) {
    return new CdaAppModule_ProvidePinochleBroadcasterFactory(module, contextProvider);
  }
}
