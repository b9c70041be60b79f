/*
 * Carries the selected tab's id and the direction navigation moved.
 */
package com.amazon.tv.launcher.featuredrotator.domain

data class TabSelectedEvent (
  val tabId: String,
  val tabSwitchDirection: TabNavigationDirection
)
