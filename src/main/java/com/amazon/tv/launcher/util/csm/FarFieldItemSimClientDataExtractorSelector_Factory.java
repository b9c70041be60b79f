/*
 * A Dagger factory for the selector. Each get call builds a new
 * FarFieldItemSimClientDataExtractorSelector from a Context fetched from the provider at that
 * moment. create wraps a provider, and newInstance builds directly from a Context.
 */
package com.amazon.tv.launcher.util.csm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FarFieldItemSimClientDataExtractorSelector_Factory implements Factory<FarFieldItemSimClientDataExtractorSelector> {
  private final Provider<Context> contextProvider;

  public FarFieldItemSimClientDataExtractorSelector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FarFieldItemSimClientDataExtractorSelector get() {
    return newInstance(contextProvider.get());
  }

  public static FarFieldItemSimClientDataExtractorSelector_Factory create(Provider<Context> contextProvider) {
    return new FarFieldItemSimClientDataExtractorSelector_Factory(contextProvider);
  }

  public static FarFieldItemSimClientDataExtractorSelector newInstance(Context context) {
    return new FarFieldItemSimClientDataExtractorSelector(context);
  }
}
