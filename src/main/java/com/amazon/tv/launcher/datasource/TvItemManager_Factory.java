/*
 * Dagger factory for TvItemManager. create wraps a ServiceControllerV2 provider, and get() draws a
 * controller from it on each call and passes it to newInstance, which calls the constructor
 * directly, so every get() returns a new object.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.mediabrowse.controller.ServiceControllerV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvItemManager_Factory implements Factory<TvItemManager> {
  private final Provider<ServiceControllerV2> serviceControllerProvider;

  public TvItemManager_Factory(Provider<ServiceControllerV2> serviceControllerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
  }

  @Override
  public TvItemManager get() {
    return newInstance(serviceControllerProvider.get());
  }

  public static TvItemManager_Factory create(
      Provider<ServiceControllerV2> serviceControllerProvider) {
    return new TvItemManager_Factory(serviceControllerProvider);
  }

  public static TvItemManager newInstance(ServiceControllerV2 serviceControllerV2) {
    return new TvItemManager(serviceControllerV2);
  }
}
