/*
 * Dagger factory for NavBarItemConverter, which depends on a ScreenTypeConverter and an
 * IconResourceConverter; the factories for both appear alongside. get() resolves the screen type
 * converter and then the icon converter, following Java's left-to-right argument order, and passes
 * them to newInstance, so each call gives a fresh item converter.
 */
package com.amazon.tv.launcher.navbar.domain.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavBarItemConverter_Factory implements Factory<NavBarItemConverter> {
  private final Provider<ScreenTypeConverter> screenTypeConverterProvider;

  private final Provider<IconResourceConverter> iconResourceConverterProvider;

  public NavBarItemConverter_Factory(Provider<ScreenTypeConverter> screenTypeConverterProvider,
      Provider<IconResourceConverter> iconResourceConverterProvider) {
    this.screenTypeConverterProvider = screenTypeConverterProvider;
    this.iconResourceConverterProvider = iconResourceConverterProvider;
  }

  @Override
  public NavBarItemConverter get() {
    return newInstance(screenTypeConverterProvider.get(), iconResourceConverterProvider.get());
  }

  public static NavBarItemConverter_Factory create(
      Provider<ScreenTypeConverter> screenTypeConverterProvider,
      Provider<IconResourceConverter> iconResourceConverterProvider) {
    return new NavBarItemConverter_Factory(screenTypeConverterProvider,
        iconResourceConverterProvider);
  }

  /**
   * This is also the route for supplying both converters by hand, without providers.
   */
  public static NavBarItemConverter newInstance(ScreenTypeConverter screenTypeConverter,
      IconResourceConverter iconResourceConverter) {
    return new NavBarItemConverter(screenTypeConverter, iconResourceConverter);
  }
}
