/*
 * Dagger factory that builds a new NavServerMenuLoader on each get(), reading the
 * ServiceController from its provider every time.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavServerMenuLoader_Factory implements Factory<NavServerMenuLoader> {
  private final Provider<ServiceController> serviceControllerProvider;

  public NavServerMenuLoader_Factory(Provider<ServiceController> serviceControllerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
  }

  @Override
  public NavServerMenuLoader get() {
    return newInstance(serviceControllerProvider.get());
  }

  public static NavServerMenuLoader_Factory create(
      Provider<ServiceController> serviceControllerProvider) {
    return new NavServerMenuLoader_Factory(serviceControllerProvider);
  }

  /**
   * Constructs the loader directly from a resolved controller, skipping the provider; get()
   * delegates here.
   */
  public static NavServerMenuLoader newInstance(ServiceController serviceController) {
    return new NavServerMenuLoader(serviceController);
  }
}
