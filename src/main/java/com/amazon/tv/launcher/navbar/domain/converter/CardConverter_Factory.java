/*
 * Dagger factory that builds a CardConverter around a CdaSerializationHelper; get() asks the
 * provider for a helper on each call, so every call yields a new converter.
 */
package com.amazon.tv.launcher.navbar.domain.converter;

import com.amazon.tv.cardflow.CdaSerializationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardConverter_Factory implements Factory<CardConverter> {
  private final Provider<CdaSerializationHelper> serializationHelperProvider;

  public CardConverter_Factory(Provider<CdaSerializationHelper> serializationHelperProvider) {
    this.serializationHelperProvider = serializationHelperProvider;
  }

  @Override
  public CardConverter get() {
    return newInstance(serializationHelperProvider.get());
  }

  public static CardConverter_Factory create(
      Provider<CdaSerializationHelper> serializationHelperProvider) {
    return new CardConverter_Factory(serializationHelperProvider);
  }

  /**
   * Builds directly from a helper the caller already holds, skipping the provider; get() also
   * routes through here.
   */
  public static CardConverter newInstance(CdaSerializationHelper serializationHelper) {
    return new CardConverter(serializationHelper);
  }
}
