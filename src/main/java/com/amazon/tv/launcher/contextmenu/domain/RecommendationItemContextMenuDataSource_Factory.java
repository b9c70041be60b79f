/*
 * Produces RecommendationItemContextMenuDataSource instances for Dagger. The only dependency is an
 * Android Context, taken from the stored provider each time get runs and passed to newInstance.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationItemContextMenuDataSource_Factory implements Factory<RecommendationItemContextMenuDataSource> {
  private final Provider<Context> contextProvider;

  public RecommendationItemContextMenuDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationItemContextMenuDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static RecommendationItemContextMenuDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new RecommendationItemContextMenuDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a Context the caller already has, with no provider
   * involved.
   */
  public static RecommendationItemContextMenuDataSource newInstance(Context context) {
    return new RecommendationItemContextMenuDataSource(context);
  }
}
