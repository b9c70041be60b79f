/*
 * Assembles LegacyContextMenuRepository objects for Dagger from a Context and four data sources:
 * video (V2), reference, recommendation and item card. Each dependency arrives as a Provider,
 * stored at construction and resolved only when get runs. get resolves them in constructor order
 * and forwards them to newInstance, which alone invokes the repository constructor. Each of the
 * four data source types also has its own factory in this package.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyContextMenuRepository_Factory implements Factory<LegacyContextMenuRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<VideoItemContextMenuDataSourceV2> videoItemContextMenuDataSourceV2Provider;

  private final Provider<ReferenceItemContextMenuDataSource> referenceItemContextMenuDataSourceProvider;

  private final Provider<RecommendationItemContextMenuDataSource> recommendationItemContextMenuDataSourceProvider;

  private final Provider<ItemCardContextMenuDataSource> itemCardContextMenuDataSourceProvider;

  public LegacyContextMenuRepository_Factory(Provider<Context> contextProvider,
      Provider<VideoItemContextMenuDataSourceV2> videoItemContextMenuDataSourceV2Provider,
      Provider<ReferenceItemContextMenuDataSource> referenceItemContextMenuDataSourceProvider,
      Provider<RecommendationItemContextMenuDataSource> recommendationItemContextMenuDataSourceProvider,
      Provider<ItemCardContextMenuDataSource> itemCardContextMenuDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.videoItemContextMenuDataSourceV2Provider = videoItemContextMenuDataSourceV2Provider;
    this.referenceItemContextMenuDataSourceProvider = referenceItemContextMenuDataSourceProvider;
    this.recommendationItemContextMenuDataSourceProvider = recommendationItemContextMenuDataSourceProvider;
    this.itemCardContextMenuDataSourceProvider = itemCardContextMenuDataSourceProvider;
  }

  @Override
  public LegacyContextMenuRepository get() {
    // Resolves all five providers on every call, left to right, so each new repository receives
    // one instance of every data source. An exception from any provider aborts construction, and
    // the providers after it are not called.
    return newInstance(contextProvider.get(), videoItemContextMenuDataSourceV2Provider.get(), referenceItemContextMenuDataSourceProvider.get(), recommendationItemContextMenuDataSourceProvider.get(), itemCardContextMenuDataSourceProvider.get());
  }

  /**
   * Only wraps the providers; none is called until get.
   */
  public static LegacyContextMenuRepository_Factory create(Provider<Context> contextProvider,
      Provider<VideoItemContextMenuDataSourceV2> videoItemContextMenuDataSourceV2Provider,
      Provider<ReferenceItemContextMenuDataSource> referenceItemContextMenuDataSourceProvider,
      Provider<RecommendationItemContextMenuDataSource> recommendationItemContextMenuDataSourceProvider,
      Provider<ItemCardContextMenuDataSource> itemCardContextMenuDataSourceProvider) {
    return new LegacyContextMenuRepository_Factory(contextProvider, videoItemContextMenuDataSourceV2Provider, referenceItemContextMenuDataSourceProvider, recommendationItemContextMenuDataSourceProvider, itemCardContextMenuDataSourceProvider);
  }

  /**
   * Parameter order mirrors the repository constructor, so adding a data source means updating the
   * fields, constructor, create, get and this method together.
   */
  public static LegacyContextMenuRepository newInstance(Context context,
      VideoItemContextMenuDataSourceV2 videoItemContextMenuDataSourceV2,
      ReferenceItemContextMenuDataSource referenceItemContextMenuDataSource,
      RecommendationItemContextMenuDataSource recommendationItemContextMenuDataSource,
      ItemCardContextMenuDataSource itemCardContextMenuDataSource) {
    return new LegacyContextMenuRepository(context, videoItemContextMenuDataSourceV2, referenceItemContextMenuDataSource, recommendationItemContextMenuDataSource, itemCardContextMenuDataSource);
  }
}
