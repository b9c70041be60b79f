/*
 * Builds SoftwareVersionPivot objects for Dagger. The two stored providers are asked for an
 * application context and a data point factory on every get call, and the results are cast and
 * handed to the constructor through newInstance. create only wraps the providers, so nothing is
 * built until get runs.
 */
package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoftwareVersionPivot_Factory implements Factory {
  private final Provider applicationContextProvider;

  private final Provider dataPointFactoryProvider;

  public SoftwareVersionPivot_Factory(
      Provider applicationContextProvider,
      Provider dataPointFactoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dataPointFactoryProvider = dataPointFactoryProvider;
  }

  @Override
  public SoftwareVersionPivot get() {
    // Each call makes a new pivot; the casts throw ClassCastException if a provider yields an
    // object of another type.
    return newInstance((Context) applicationContextProvider.get(),
        (IDataPointFactory) dataPointFactoryProvider.get());
  }

  public static SoftwareVersionPivot_Factory create(
      Provider applicationContextProvider,
      Provider dataPointFactoryProvider) {
    return new SoftwareVersionPivot_Factory(applicationContextProvider, dataPointFactoryProvider);
  }

  public static SoftwareVersionPivot newInstance(Context applicationContext,
      IDataPointFactory dataPointFactory) {
    return new SoftwareVersionPivot(applicationContext, dataPointFactory);
  }
}
