/*
 * Dagger factory for MenuTabsRepositoryImpl, which combines a DispatcherProvider, a
 * ServiceController, a NavBarConverter, a ProfileDataRepository and a ResourceLoader. create()
 * stores the five providers, and get() resolves one value from each, in constructor order, before
 * building a new repository. When the NavBarConverter provider is bound to
 * NavBarConverter_Factory, resolving it also resolves an item converter and a DefaultNavBar.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.navbar.domain.converter.NavBarConverter;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuTabsRepositoryImpl_Factory implements Factory<MenuTabsRepositoryImpl> {
  /**
   * Supplies a DispatcherProvider. The other repository factories here use this same field name
   * for a CoroutineContextProvider type, so the two providers cannot be swapped.
   */
  private final Provider<DispatcherProvider> coroutineContextProvider;

  /**
   * Supplies the ServiceController that the repository receives as its mbDataSource argument.
   */
  private final Provider<ServiceController> mbDataSourceProvider;

  private final Provider<NavBarConverter> navBarConverterProvider;

  private final Provider<ProfileDataRepository> profileDataRepositoryProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  public MenuTabsRepositoryImpl_Factory(Provider<DispatcherProvider> coroutineContextProvider,
      Provider<ServiceController> mbDataSourceProvider,
      Provider<NavBarConverter> navBarConverterProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.mbDataSourceProvider = mbDataSourceProvider;
    this.navBarConverterProvider = navBarConverterProvider;
    this.profileDataRepositoryProvider = profileDataRepositoryProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

  @Override
  public MenuTabsRepositoryImpl get() {
    return newInstance(coroutineContextProvider.get(), mbDataSourceProvider.get(), navBarConverterProvider.get(), profileDataRepositoryProvider.get(), resourceLoaderProvider.get());
  }

  public static MenuTabsRepositoryImpl_Factory create(
      Provider<DispatcherProvider> coroutineContextProvider,
      Provider<ServiceController> mbDataSourceProvider,
      Provider<NavBarConverter> navBarConverterProvider,
      Provider<ProfileDataRepository> profileDataRepositoryProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    return new MenuTabsRepositoryImpl_Factory(coroutineContextProvider, mbDataSourceProvider, navBarConverterProvider, profileDataRepositoryProvider, resourceLoaderProvider);
  }

  /**
   * All five parameter types differ, so passing arguments in the wrong order fails to compile
   * instead of wiring the wrong dependency.
   */
  public static MenuTabsRepositoryImpl newInstance(DispatcherProvider coroutineContextProvider,
      ServiceController mbDataSource, NavBarConverter navBarConverter,
      ProfileDataRepository profileDataRepository, ResourceLoader resourceLoader) {
    return new MenuTabsRepositoryImpl(coroutineContextProvider, mbDataSource, navBarConverter, profileDataRepository, resourceLoader);
  }
}
