/*
 * Supplies ContextMenuRepository objects to Dagger by combining a ContextMenuDataSource with a
 * LegacyContextMenuRepository. The providers are kept as given to create or the constructor and
 * are resolved only inside get, which forwards both values to newInstance.
 */
package com.amazon.tv.launcher.contextmenu.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMenuRepository_Factory implements Factory<ContextMenuRepository> {
  private final Provider<ContextMenuDataSource> contextMenuDataSourceProvider;

  private final Provider<LegacyContextMenuRepository> legacyContextMenuRepositoryProvider;

  public ContextMenuRepository_Factory(
      Provider<ContextMenuDataSource> contextMenuDataSourceProvider,
      Provider<LegacyContextMenuRepository> legacyContextMenuRepositoryProvider) {
    this.contextMenuDataSourceProvider = contextMenuDataSourceProvider;
    this.legacyContextMenuRepositoryProvider = legacyContextMenuRepositoryProvider;
  }

  @Override
  public ContextMenuRepository get() {
    // Resolves the data source before the legacy repository; if either provider throws, no
    // repository is built.
    return newInstance(contextMenuDataSourceProvider.get(), legacyContextMenuRepositoryProvider.get());
  }

  public static ContextMenuRepository_Factory create(
      Provider<ContextMenuDataSource> contextMenuDataSourceProvider,
      Provider<LegacyContextMenuRepository> legacyContextMenuRepositoryProvider) {
    return new ContextMenuRepository_Factory(contextMenuDataSourceProvider, legacyContextMenuRepositoryProvider);
  }

  /**
   * Takes both collaborators directly, skipping provider resolution.
   */
  public static ContextMenuRepository newInstance(ContextMenuDataSource contextMenuDataSource,
      LegacyContextMenuRepository legacyContextMenuRepository) {
    return new ContextMenuRepository(contextMenuDataSource, legacyContextMenuRepository);
  }
}
