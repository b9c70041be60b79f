/*
 * Supplies a CardWidgetDao to the Dagger graph. Each get() pulls a WidgetDatabase from the
 * injected provider and passes it to CardWidgetModule.providesCardWidgetDao.
 */
package com.amazon.tv.caching.widgets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardWidgetModule_ProvidesCardWidgetDaoFactory implements Factory<CardWidgetDao> {
  private final Provider<WidgetDatabase> widgetDatabaseProvider;

  public CardWidgetModule_ProvidesCardWidgetDaoFactory(Provider<WidgetDatabase> widgetDatabaseProvider) {
    this.widgetDatabaseProvider = widgetDatabaseProvider;
  }

  @Override
  public CardWidgetDao get() {
    // The provider is asked again on every call, so whether callers share one database depends on
    // how that provider is scoped.
    return providesCardWidgetDao(widgetDatabaseProvider.get());
  }

  public static CardWidgetModule_ProvidesCardWidgetDaoFactory create(Provider<WidgetDatabase> widgetDatabaseProvider) {
    return new CardWidgetModule_ProvidesCardWidgetDaoFactory(widgetDatabaseProvider);
  }

  public static CardWidgetDao providesCardWidgetDao(WidgetDatabase widgetDatabase) {
    // A null result from the module method is rejected here with this message, so get() never
    // hands out null.
    return Preconditions.checkNotNull(CardWidgetModule.providesCardWidgetDao(widgetDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
