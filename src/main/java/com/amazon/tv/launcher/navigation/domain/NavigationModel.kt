package com.amazon.tv.launcher.navigation.domain

/**
 * The first tab has nothing to its left and gives null. With tabs [A, B, C], tabLeftOf(B) is A.
 */
fun NavigationModel.Destination.Internal.tabLeftOf(tab: NavigationModel.Tab) =
    tabs.indexOfFirst { tab.tabId == it.tabId }.let { tabs.getOrNull(it - 1) }

/**
 * The last tab gives null.
 */
fun NavigationModel.Destination.Internal.tabRightOf(tab: NavigationModel.Tab) =
    tabs.indexOfFirst { tab.tabId == it.tabId }.let { tabs.getOrNull(it + 1) }
