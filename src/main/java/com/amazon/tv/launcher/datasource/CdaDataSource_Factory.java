/*
 * Builds CdaDataSource instances: get pulls a CdaController from the provider on every call and
 * passes it to newInstance, while create only wraps a provider.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.cardflow.controller.CdaController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaDataSource_Factory implements Factory<CdaDataSource> {
  private final Provider<CdaController> cdaControllerProvider;

  public CdaDataSource_Factory(Provider<CdaController> cdaControllerProvider) {
    this.cdaControllerProvider = cdaControllerProvider;
  }

  @Override
  public CdaDataSource get() {
    // Each call returns a new CdaDataSource.
    return newInstance(cdaControllerProvider.get());
  }

  public static CdaDataSource_Factory create(Provider<CdaController> cdaControllerProvider) {
    return new CdaDataSource_Factory(cdaControllerProvider);
  }

  public static CdaDataSource newInstance(CdaController cdaController) {
    return new CdaDataSource(cdaController);
  }
}
