/*
 * Builds SimpleGridPageViewModel for Dagger from a single GridViewModel provider. Each get() asks
 * that provider for one GridViewModel and passes it to newInstance, which wraps it in a new
 * SimpleGridPageViewModel. The constructor and create only store the provider.
 */
package com.amazon.tv.launcher.grid.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleGridPageViewModel_Factory implements Factory<SimpleGridPageViewModel> {
  private final Provider<GridViewModel> gridViewModelProvider;

  public SimpleGridPageViewModel_Factory(Provider<GridViewModel> gridViewModelProvider) {
    this.gridViewModelProvider = gridViewModelProvider;
  }

  @Override
  public SimpleGridPageViewModel get() {
    return newInstance(gridViewModelProvider.get());
  }

  public static SimpleGridPageViewModel_Factory create(Provider<GridViewModel> gridViewModelProvider) {
    return new SimpleGridPageViewModel_Factory(gridViewModelProvider);
  }

  public static SimpleGridPageViewModel newInstance(GridViewModel gridViewModel) {
    return new SimpleGridPageViewModel(gridViewModel);
  }
}
