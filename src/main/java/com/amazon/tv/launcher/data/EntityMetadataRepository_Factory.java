/*
 * Dagger factory that builds an EntityMetadataRepository from a ServiceController provider. Each
 * get() call makes a new repository, while newInstance builds one directly from a controller
 * already in hand.
 */
package com.amazon.tv.launcher.data;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntityMetadataRepository_Factory implements Factory<EntityMetadataRepository> {
  private final Provider<ServiceController> mbDataSourceProvider;

  public EntityMetadataRepository_Factory(Provider<ServiceController> mbDataSourceProvider) {
    this.mbDataSourceProvider = mbDataSourceProvider;
  }

  @Override
  public EntityMetadataRepository get() {
    // The provider is asked for a controller on every call, so two repositories may or may not
    // share one, depending on the binding's scope.
    return newInstance(mbDataSourceProvider.get());
  }

  public static EntityMetadataRepository_Factory create(
      Provider<ServiceController> mbDataSourceProvider) {
    return new EntityMetadataRepository_Factory(mbDataSourceProvider);
  }

  public static EntityMetadataRepository newInstance(ServiceController mbDataSource) {
    return new EntityMetadataRepository(mbDataSource);
  }
}
