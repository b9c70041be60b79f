/*
 * Supplies a ProfileDataDao to the Dagger graph. Each get() obtains a WidgetDatabase from the
 * injected provider and hands it to CardWidgetModule.providesProfileDataDao.
 */
package com.amazon.tv.caching.widgets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardWidgetModule_ProvidesProfileDataDaoFactory implements Factory<ProfileDataDao> {
  private final Provider<WidgetDatabase> widgetDatabaseProvider;

  public CardWidgetModule_ProvidesProfileDataDaoFactory(Provider<WidgetDatabase> widgetDatabaseProvider) {
    this.widgetDatabaseProvider = widgetDatabaseProvider;
  }

  @Override
  public ProfileDataDao get() {
    // Nothing is cached in this factory, so every call asks the provider for the database again
    // before deriving the DAO.
    return providesProfileDataDao(widgetDatabaseProvider.get());
  }

  public static CardWidgetModule_ProvidesProfileDataDaoFactory create(Provider<WidgetDatabase> widgetDatabaseProvider) {
    return new CardWidgetModule_ProvidesProfileDataDaoFactory(widgetDatabaseProvider);
  }

  public static ProfileDataDao providesProfileDataDao(WidgetDatabase widgetDatabase) {
    // A null return from the module method fails here with this message rather than reaching the
    // injected consumer.
    return Preconditions.checkNotNull(CardWidgetModule.providesProfileDataDao(widgetDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
