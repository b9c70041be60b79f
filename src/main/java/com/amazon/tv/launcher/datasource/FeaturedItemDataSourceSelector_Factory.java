/*
 * Builds FeaturedItemDataSourceSelector instances in two steps: newInstance constructs the
 * selector from the media browse and CDA data sources, then get hands it an endpoint config
 * through FeaturedItemDataSourceSelector_MembersInjector. Every get call asks all three providers
 * afresh and returns a new selector.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.launcher.routing.IEndpointConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedItemDataSourceSelector_Factory
    implements Factory<FeaturedItemDataSourceSelector> {
  private final Provider<IDataSource> mbDataSourceProvider;

  private final Provider<IDataSource> cdaItemDataSourceProvider;

  private final Provider<IEndpointConfig> endpointConfigProvider;

  public FeaturedItemDataSourceSelector_Factory(Provider<IDataSource> mbDataSourceProvider,
      Provider<IDataSource> cdaItemDataSourceProvider,
      Provider<IEndpointConfig> endpointConfigProvider) {
    this.mbDataSourceProvider = mbDataSourceProvider;
    this.cdaItemDataSourceProvider = cdaItemDataSourceProvider;
    this.endpointConfigProvider = endpointConfigProvider;
  }

  @Override
  public FeaturedItemDataSourceSelector get() {
    // The value from cdaItemDataSourceProvider fills the selector's entry under "CDA", and the one
    // from mbDataSourceProvider fills "MB".
    FeaturedItemDataSourceSelector instance = newInstance(mbDataSourceProvider.get(), cdaItemDataSourceProvider.get());
    // The config is set only after construction, so the selector's constructor runs without it.
    FeaturedItemDataSourceSelector_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
    return instance;
  }

  public static FeaturedItemDataSourceSelector_Factory create(
      Provider<IDataSource> mbDataSourceProvider, Provider<IDataSource> cdaItemDataSourceProvider,
      Provider<IEndpointConfig> endpointConfigProvider) {
    return new FeaturedItemDataSourceSelector_Factory(mbDataSourceProvider, cdaItemDataSourceProvider, endpointConfigProvider);
  }

  public static FeaturedItemDataSourceSelector newInstance(IDataSource mbDataSource,
      IDataSource cdaDataSource) {
    return new FeaturedItemDataSourceSelector(mbDataSource, cdaDataSource);
  }
}
