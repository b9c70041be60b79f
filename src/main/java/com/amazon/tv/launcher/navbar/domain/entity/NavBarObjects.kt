/*
 * Maps nav bar items to breadcrumb strings, one per item and in the same order; the "l_settings"
 * item yields an empty string.
 */
package com.amazon.tv.launcher.navbar.domain.entity

import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.launcherList

fun List<NavBarItem>.getBreadCrumbText(): List<String> {
    return map {
        when (it.navKey) {
            "l_settings" -> ""
            else -> it.accessibilityText
        }
    }
}

fun NavBarModel.getBreadCrumbTextFromNavBarItemsV2(): LauncherList<String> {
    return items.getBreadCrumbText().launcherList()
}
