/*
 * Builds CdaItemDataSource instances: get asks the IDataSource provider for a data source on each
 * call and wraps it through newInstance, while create only stores the provider.
 */
package com.amazon.tv.launcher.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaItemDataSource_Factory implements Factory<CdaItemDataSource> {
  private final Provider<IDataSource> cdaDataSourceProvider;

  public CdaItemDataSource_Factory(Provider<IDataSource> cdaDataSourceProvider) {
    this.cdaDataSourceProvider = cdaDataSourceProvider;
  }

  @Override
  public CdaItemDataSource get() {
    // Each call returns a new CdaItemDataSource.
    return newInstance(cdaDataSourceProvider.get());
  }

  public static CdaItemDataSource_Factory create(Provider<IDataSource> cdaDataSourceProvider) {
    return new CdaItemDataSource_Factory(cdaDataSourceProvider);
  }

  public static CdaItemDataSource newInstance(IDataSource dataSource) {
    return new CdaItemDataSource(dataSource);
  }
}
