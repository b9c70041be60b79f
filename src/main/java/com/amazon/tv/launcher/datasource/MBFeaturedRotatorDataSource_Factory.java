/*
 * Supplies MBFeaturedRotatorDataSource instances for the Dagger graph, passing the provided
 * IDataSource in as the underlying source. get() asks the provider again and builds a new instance
 * on every call.
 */
package com.amazon.tv.launcher.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MBFeaturedRotatorDataSource_Factory implements Factory<MBFeaturedRotatorDataSource> {
  private final Provider<IDataSource> mbDataSourceProvider;

  public MBFeaturedRotatorDataSource_Factory(Provider<IDataSource> mbDataSourceProvider) {
    this.mbDataSourceProvider = mbDataSourceProvider;
  }

  @Override
  public MBFeaturedRotatorDataSource get() {
    return newInstance(mbDataSourceProvider.get());
  }

  public static MBFeaturedRotatorDataSource_Factory create(
      Provider<IDataSource> mbDataSourceProvider) {
    return new MBFeaturedRotatorDataSource_Factory(mbDataSourceProvider);
  }

  /**
   * Builds the data source directly from an IDataSource already at hand.
   */
  public static MBFeaturedRotatorDataSource newInstance(IDataSource mbDataSource) {
    return new MBFeaturedRotatorDataSource(mbDataSource);
  }
}
