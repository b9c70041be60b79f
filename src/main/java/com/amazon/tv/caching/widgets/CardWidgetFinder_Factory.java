/*
 * Creates CardWidgetFinder instances for Dagger. Each get call pulls a CardWidgetDao from the
 * provider and returns a new finder.
 */
package com.amazon.tv.caching.widgets;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardWidgetFinder_Factory implements Factory<CardWidgetFinder> {
  private final Provider<CardWidgetDao> daoProvider;

  public CardWidgetFinder_Factory(Provider<CardWidgetDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CardWidgetFinder get() {
    return newInstance(daoProvider.get());
  }

  public static CardWidgetFinder_Factory create(Provider<CardWidgetDao> daoProvider) {
    return new CardWidgetFinder_Factory(daoProvider);
  }

  // Builds a finder directly when the DAO is already at hand, without going through a provider.
  public static CardWidgetFinder newInstance(CardWidgetDao dao) {
    return new CardWidgetFinder(dao);
  }
}
