/*
 * Builds LiveProgramStationDataSource instances for the Dagger graph. get() asks the
 * ServiceController provider for a value on each call and passes it to the constructor, so each
 * get() returns a new data source.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveProgramStationDataSource_Factory implements Factory<LiveProgramStationDataSource> {
  private final Provider<ServiceController> serviceControllerProvider;

  public LiveProgramStationDataSource_Factory(
      Provider<ServiceController> serviceControllerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
  }

  @Override
  public LiveProgramStationDataSource get() {
    return newInstance(serviceControllerProvider.get());
  }

  public static LiveProgramStationDataSource_Factory create(
      Provider<ServiceController> serviceControllerProvider) {
    return new LiveProgramStationDataSource_Factory(serviceControllerProvider);
  }

  /**
   * Lets callers build the data source from a ServiceController they already hold, without a
   * provider.
   */
  public static LiveProgramStationDataSource newInstance(ServiceController serviceController) {
    return new LiveProgramStationDataSource(serviceController);
  }
}
