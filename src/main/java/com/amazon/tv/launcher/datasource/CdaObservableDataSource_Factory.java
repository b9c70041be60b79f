/*
 * Supplies CdaObservableDataSource instances: get asks the IDataSource provider for a data source
 * on each call and wraps it in a new CdaObservableDataSource through newInstance, while create
 * only stores the provider.
 */
package com.amazon.tv.launcher.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CdaObservableDataSource_Factory implements Factory<CdaObservableDataSource> {
  private final Provider<IDataSource> cdaDataSourceProvider;

  public CdaObservableDataSource_Factory(Provider<IDataSource> cdaDataSourceProvider) {
    this.cdaDataSourceProvider = cdaDataSourceProvider;
  }

  @Override
  public CdaObservableDataSource get() {
    return newInstance(cdaDataSourceProvider.get());
  }

  public static CdaObservableDataSource_Factory create(Provider<IDataSource> cdaDataSourceProvider) {
    return new CdaObservableDataSource_Factory(cdaDataSourceProvider);
  }

  public static CdaObservableDataSource newInstance(IDataSource dataSource) {
    return new CdaObservableDataSource(dataSource);
  }
}
