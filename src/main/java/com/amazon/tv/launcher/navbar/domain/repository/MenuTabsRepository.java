package com.amazon.tv.launcher.navbar.domain.repository;

import kotlinx.coroutines.flow.Flow;

public interface MenuTabsRepository {
  /**
   * Flow is a raw type here, so the element type goes unchecked.
   */
  Flow getMenuTabs(String profileId);

  void refreshMenuTabs(String profileId);
}
