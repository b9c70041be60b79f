/*
 * Supplies a SharedPreferenceManager to Dagger by calling
 * CdaAppModule.provideSharedPreferenceManager with a Context taken from its provider at request
 * time. Only the provider is stored, so each get looks the Context up again and invokes the module
 * method anew.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaAppModule_ProvideSharedPreferenceManagerFactory
    implements Factory<SharedPreferenceManager> {
  private final CdaAppModule module;

  private final Provider<Context> contextProvider;

  public CdaAppModule_ProvideSharedPreferenceManagerFactory(
      CdaAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceManager get() {
    // checkNotNull turns a null module result into a NullPointerException with this message, so
    // dependents never receive a null manager.
    return Preconditions.checkNotNull(
        module.provideSharedPreferenceManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor and returns a separate factory on each call.
   */
  public static Factory<SharedPreferenceManager> create(
      CdaAppModule module, Provider<Context> contextProvider) {
    return new CdaAppModule_ProvideSharedPreferenceManagerFactory(module, contextProvider);
  }
}
