/*
 * Supplies a MetricsManager to Dagger by calling CdaAppModule.provideMetricsManager with a Context
 * taken from its provider at request time. Because only the provider is stored, every get queries
 * it again and invokes the module method anew.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.utility.metrics.MetricsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideMetricsManagerFactory
    implements Factory<MetricsManager> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  public CdaAppModule_ProvideMetricsManagerFactory(
      CdaAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetricsManager get() {
    // checkNotNull turns a null module result into a NullPointerException with this message, so
    // dependents never get a null MetricsManager.
    return Preconditions.checkNotNull(
        module.provideMetricsManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor and returns a separate factory on each call.
   */
  public static Factory<MetricsManager> create(
      CdaAppModule module, Provider<Context> contextProvider) {
    return new CdaAppModule_ProvideMetricsManagerFactory(module, contextProvider);
  }
}
