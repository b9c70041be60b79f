/*
 * Dagger factory that builds a HomeTabRepository around a ServiceControllerV2. get() asks the held
 * provider for a controller each time and hands it to newInstance, which constructs a new
 * repository; create() wraps a provider and newInstance() serves direct construction.
 */
package com.amazon.tv.launcher.hometab.domain;

import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeTabRepository_Factory implements Factory<HomeTabRepository> {
  private final Provider<ServiceControllerV2> serviceControllerProvider;

  public HomeTabRepository_Factory(Provider<ServiceControllerV2> serviceControllerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
  }

  @Override
  public HomeTabRepository get() {
    return newInstance(serviceControllerProvider.get());
  }

  public static HomeTabRepository_Factory create(
      Provider<ServiceControllerV2> serviceControllerProvider) {
    return new HomeTabRepository_Factory(serviceControllerProvider);
  }

  public static HomeTabRepository newInstance(ServiceControllerV2 serviceController) {
    return new HomeTabRepository(serviceController);
  }
}
