/*
 * Builds the fallback navigation bar from a fixed sequence of Settings, Inputs, Home, Find and
 * Live items, each made by its own factory with a screen reference, icon, label, nav key and
 * visibility. getDefaultNavMenu walks the sequence and drops Inputs on devices without input
 * support. It numbers the remaining items by their shown position and wraps them as
 * start-constrained items in a LauncherList.
 */
package com.amazon.tv.launcher.navbar.domain

import android.content.Context
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.navbar.domain.entity.IconResource
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.domain.entity.NavBarModel
import com.amazon.tv.launcher.navbar.domain.entity.ScreenType
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

class DefaultNavBar @Inject constructor(
    private val context: Context
) {
    // Input of these functions is the item's position among the nav bar items that are shown.
    private fun getHomeIconWithTextNavBarItem(index: Int): NavBarItem.IconWithTextNavBarItem {
        // Home is the only default item with a marker, DEFAULT_HIGHLIGHT_SCREEN; it shares the
        // navmenu_screen name with Live and Inputs and is told apart by refid HOME_DEFAULT. The
        // same string resource serves as both visible label and accessibility text.
        return NavBarItem.IconWithTextNavBarItem(
            ScreenType.RemoteScreenType(
                "navmenu_screen",
                "[reftype=mb/screen,refid=HOME_DEFAULT]"
            ),
            IconResource.Local(R.drawable.ic_navbar_home),
            context.resources.getString(R.string.navigation_item_home),
            "KT_NAV_MENU_HOME",
            listOf("DEFAULT_HIGHLIGHT_SCREEN").toImmutableList(),
            "TAB_ICON",
            index,
            context.resources.getString(R.string.navigation_item_home)
        )
    }

    private fun getSettingsBadgedNavBarItem(index: Int): NavBarItem.BadgedNavBarItem {
        // Settings is a local screen with a badged icon made of the settings drawable plus the
        // update dot drawable; it has no visible label, only accessibility text.
        return NavBarItem.BadgedNavBarItem(
            screenType = ScreenType.LocalScreenType("settings_row"),
            iconResource = IconResource.BadgedLocal(
                R.drawable.ic_navbar_settings,
                R.drawable.ic_update_dot_21
            ),
            navKey = "l_settings",
            navMarkers = emptyList<String>().toImmutableList(),
            visibility = "TAB_ICON",
            index = index,
            accessibilityText = context.resources.getString(R.string.navigation_item_settings),
        )
    }

    private fun getFindIconWithTextNavBarItem(index: Int): NavBarItem.IconWithTextNavBarItem {
        // Find alone uses the find_navmenu_screen screen name, with refid BROWSE.
        return NavBarItem.IconWithTextNavBarItem(
            ScreenType.RemoteScreenType(
                "find_navmenu_screen",
                "[reftype=mb/screen,refid=BROWSE]"
            ),
            IconResource.Local(R.drawable.ic_navbar_find),
            context.resources.getString(R.string.navigation_item_find),
            "KT_NAV_MENU_FIND",
            emptyList<String>().toImmutableList(),
            "TAB_ICON",
            index,
            context.resources.getString(R.string.navigation_item_find)
        )
    }

    private fun getLiveIconWithTextNavBarItem(index: Int): NavBarItem.IconWithTextNavBarItem {
        return NavBarItem.IconWithTextNavBarItem(
            ScreenType.RemoteScreenType(
                "navmenu_screen",
                "[reftype=mb/screen,refid=LIVE_DEFAULT]"
            ),
            IconResource.Local(R.drawable.ic_navbar_live),
            context.resources.getString(R.string.navigation_item_live),
            "KT_NAV_MENU_LIVE",
            emptyList<String>().toImmutableList(),
            "TAB_ICON",
            index,
            context.resources.getString(R.string.navigation_item_live)
        )
    }

    private fun getInputsIconWithTextNavBarItem(index: Int): NavBarItem.IconWithTextNavBarItem {
        // Built only when DeviceInfo reports input support; see getDefaultNavMenu.
        return NavBarItem.IconWithTextNavBarItem(
            ScreenType.RemoteScreenType(
                "navmenu_screen",
                "[reftype=mb/screen,refid=INPUT]"
            ),
            IconResource.Local(R.drawable.ic_navbar_inputs),
            context.resources.getString(R.string.navigation_item_inputs),
            "KT_NAV_MENU_INPUT",
            emptyList<String>().toImmutableList(),
            "TAB_ICON",
            index,
            context.resources.getString(R.string.navigation_item_inputs)
        )
    }

    /**
     * Without input support the indexes are Settings 0, Home 1, Find 2, Live 3; with it they are
     * Settings 0, Inputs 1, Home 2, Find 3, Live 4.
     */
    fun getDefaultNavMenu(): NavBarModel.StartConstrainedNavBarItems {
        val defaultScreens = MAX_NAV_MENU_LIST
        val navBarItems = mutableListOf<NavBarItem>()
        var itemIndex = 0
        for (screenName in defaultScreens) {
            // Each name in MAX_NAV_MENU_LIST has a branch; a name without one would match nothing
            // yet still advance itemIndex, leaving a gap in positions.
            when (screenName) {
                "Settings" -> navBarItems.add(getSettingsBadgedNavBarItem(itemIndex))
                "Home" -> navBarItems.add(getHomeIconWithTextNavBarItem(itemIndex))
                "Find" -> navBarItems.add(getFindIconWithTextNavBarItem(itemIndex))
                "Live" -> navBarItems.add(getLiveIconWithTextNavBarItem(itemIndex))
                "Inputs" -> {
                    if (DeviceInfo.getInstance().hasInputSupport()) {
                        navBarItems.add(
                            getInputsIconWithTextNavBarItem(
                                itemIndex
                            )
                        )
                    } else {
                        // Skipped items don't take a position
                        itemIndex--
                    }
                }
            }
            // Runs for every name, including a skipped Inputs, whose earlier decrement cancels it
            // so the next item takes that position.
            itemIndex++
        }

        return NavBarModel.StartConstrainedNavBarItems(LauncherList(navBarItems.toImmutableList()))
    }

    companion object {
        /**
         * The order here sets each item's index.
         */
        private val MAX_NAV_MENU_LIST = listOf(
            "Settings", "Inputs", "Home", "Find", "Live"
        )
    }
}
