/*
 * Dagger factory for RecentMediaBrowseItemDataSource. create wraps a ServiceController provider,
 * and get() draws a controller from it and passes it to newInstance, which calls the injecting
 * constructor directly.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentMediaBrowseItemDataSource_Factory implements Factory<RecentMediaBrowseItemDataSource> {
  private final Provider<ServiceController> controllerProvider;

  public RecentMediaBrowseItemDataSource_Factory(Provider<ServiceController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public RecentMediaBrowseItemDataSource get() {
    // Each get() builds a new instance; nothing is cached here.
    return newInstance(controllerProvider.get());
  }

  public static RecentMediaBrowseItemDataSource_Factory create(
      Provider<ServiceController> controllerProvider) {
    return new RecentMediaBrowseItemDataSource_Factory(controllerProvider);
  }

  public static RecentMediaBrowseItemDataSource newInstance(ServiceController serviceController) {
    return new RecentMediaBrowseItemDataSource(serviceController);
  }
}
