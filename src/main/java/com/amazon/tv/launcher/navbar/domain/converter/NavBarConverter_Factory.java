/*
 * Dagger factory that assembles a NavBarConverter from a NavBarItemConverter and a DefaultNavBar.
 * create() only stores the two providers, and nothing is resolved until get(). get() pulls one
 * value from each provider, item converter first, and hands both to newInstance, so each call
 * produces a new converter.
 */
package com.amazon.tv.launcher.navbar.domain.converter;

import com.amazon.tv.launcher.navbar.domain.DefaultNavBar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavBarConverter_Factory implements Factory<NavBarConverter> {
  private final Provider<NavBarItemConverter> navBarItemConverterProvider;

  private final Provider<DefaultNavBar> defaultNavBarProvider;

  public NavBarConverter_Factory(Provider<NavBarItemConverter> navBarItemConverterProvider,
      Provider<DefaultNavBar> defaultNavBarProvider) {
    this.navBarItemConverterProvider = navBarItemConverterProvider;
    this.defaultNavBarProvider = defaultNavBarProvider;
  }

  @Override
  public NavBarConverter get() {
    return newInstance(navBarItemConverterProvider.get(), defaultNavBarProvider.get());
  }

  public static NavBarConverter_Factory create(
      Provider<NavBarItemConverter> navBarItemConverterProvider,
      Provider<DefaultNavBar> defaultNavBarProvider) {
    return new NavBarConverter_Factory(navBarItemConverterProvider, defaultNavBarProvider);
  }

  /**
   * Argument order must match the NavBarConverter constructor, and callers outside injection can
   * use this to pass objects they already have.
   */
  public static NavBarConverter newInstance(NavBarItemConverter navBarItemConverter,
      DefaultNavBar defaultNavBar) {
    return new NavBarConverter(navBarItemConverter, defaultNavBar);
  }
}
