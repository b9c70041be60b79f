/*
 * Builds CardWidgetQueryParser instances for Dagger. Each get() fetches a CardWidgetFinder and a
 * CardWidgetDao from the two providers and passes them to newInstance.
 */
package com.amazon.tv.caching.widgets;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardWidgetQueryParser_Factory implements Factory<CardWidgetQueryParser> {
  private final Provider<CardWidgetFinder> cardWidgetFinderProvider;

  private final Provider<CardWidgetDao> cardWidgetDaoProvider;

  public CardWidgetQueryParser_Factory(Provider<CardWidgetFinder> cardWidgetFinderProvider,
      Provider<CardWidgetDao> cardWidgetDaoProvider) {
    this.cardWidgetFinderProvider = cardWidgetFinderProvider;
    this.cardWidgetDaoProvider = cardWidgetDaoProvider;
  }

  @Override
  public CardWidgetQueryParser get() {
    // A new parser is built on every call; the factory keeps no instance, so any sharing comes
    // from a scope around it.
    return newInstance(cardWidgetFinderProvider.get(), cardWidgetDaoProvider.get());
  }

  public static CardWidgetQueryParser_Factory create(
      Provider<CardWidgetFinder> cardWidgetFinderProvider,
      Provider<CardWidgetDao> cardWidgetDaoProvider) {
    return new CardWidgetQueryParser_Factory(cardWidgetFinderProvider, cardWidgetDaoProvider);
  }

  /**
   * Lets other code construct the parser from dependencies it already holds, without going through
   * the providers.
   */
  public static CardWidgetQueryParser newInstance(CardWidgetFinder cardWidgetFinder,
      CardWidgetDao cardWidgetDao) {
    return new CardWidgetQueryParser(cardWidgetFinder, cardWidgetDao);
  }
}
