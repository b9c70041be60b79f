/*
 * Declares a per-profile Flow of NavBarState and a refresh call that takes the same profile id.
 */
package com.amazon.tv.launcher.navbar.domain.repository;

import com.amazon.tv.launcher.navbar.viewmodel.NavBarState;

import kotlinx.coroutines.flow.Flow;

public interface MenuTabsRepository {
  Flow<NavBarState> getMenuTabs(String profileId);

  void refreshMenuTabs(String profileId);
}
