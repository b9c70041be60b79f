/*
 * Supplies the WidgetDatabase to the Dagger graph. Each get() takes a Context from the injected
 * provider and passes it to CardWidgetModule.providesWidgetDatabase; the two DAO factories consume
 * this result.
 */
package com.amazon.tv.caching.widgets;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardWidgetModule_ProvidesWidgetDatabaseFactory implements Factory<WidgetDatabase> {
  private final Provider<Context> contextProvider;

  public CardWidgetModule_ProvidesWidgetDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WidgetDatabase get() {
    // Every call re-runs the module method; any single shared database must come from a scope
    // applied around this factory.
    return providesWidgetDatabase(contextProvider.get());
  }

  public static CardWidgetModule_ProvidesWidgetDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new CardWidgetModule_ProvidesWidgetDatabaseFactory(contextProvider);
  }

  public static WidgetDatabase providesWidgetDatabase(Context context) {
    // A null database from the module method is rejected here with this message instead of being
    // injected.
    return Preconditions.checkNotNull(CardWidgetModule.providesWidgetDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
