/*
 * Reads nav-bar menu data and extracts its items, remote screen references and screen tags. Each
 * public entry point first switches on the NavBarData layout variant. Single-list layouts use
 * items, and the start-and-end layout uses items followed by endItems. Any other variant logs an
 * error and yields an empty list. An item counts as remote only when it is a text or
 * icon-with-text item whose screen type is RemoteScreenType with a non-blank screenRef. The object
 * holds no state, so calls can come in any order.
 */
package com.amazon.tv.launcher.util

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.model.BadgedNavBarItem
import com.amazon.tv.mediabrowse.model.EndConstrainedNavBarItemsWithStartConstrainedBranding
import com.amazon.tv.mediabrowse.model.IconWithTextNavBarItem
import com.amazon.tv.mediabrowse.model.LocalScreenType
import com.amazon.tv.mediabrowse.model.NavBarData
import com.amazon.tv.mediabrowse.model.NavBarItem
import com.amazon.tv.mediabrowse.model.RemoteScreenType
import com.amazon.tv.mediabrowse.model.ScreenType
import com.amazon.tv.mediabrowse.model.StartAndEndConstrainedNavBarItems
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItems
import com.amazon.tv.mediabrowse.model.StartConstrainedNavBarItemsWithEndConstrainedBranding
import com.amazon.tv.mediabrowse.model.TextNavBarItem

object MenuUtils {
    /**
     * Searches the combined item order, so a marked start item wins over a marked end item. The
     * result can be "" when the marked item is not remote. It is null only when no item carries
     * the marker or the layout is unrecognized.
     */
    @JvmStatic
    fun getDefaultHighlightScreen(data: NavBarData): String? =
        getNavBarItems(data).find { it.navMarkers.contains("DEFAULT_HIGHLIGHT_SCREEN") }?.let(::getRemoteScreenRef)

    /**
     * Start items come first, then end items: items [A, B] with endItems [C] gives [A, B, C].
     */
    @JvmStatic
    fun getNavBarItems(data: NavBarData): List<NavBarItem> =
        when (data) {
            is StartConstrainedNavBarItemsWithEndConstrainedBranding,
            is EndConstrainedNavBarItemsWithStartConstrainedBranding,
            is StartConstrainedNavBarItems -> data.items
            is StartAndEndConstrainedNavBarItems -> data.items + data.endItems
            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to convert $MenuUtils from MediaBrowse type to NavBarItems")
                }
                emptyList()
            }
        }

    /**
     * Each list is filtered on its own and then joined, so the result keeps the getNavBarItems
     * order minus items whose ref is blank.
     */
    @JvmStatic
    fun getRemoteScreenNavBarItems(data: NavBarData): List<NavBarItem> = when (data) {
        is StartConstrainedNavBarItemsWithEndConstrainedBranding,
        is EndConstrainedNavBarItemsWithStartConstrainedBranding,
        is StartConstrainedNavBarItems -> filterForRemoteScreenNavBarItems(data.items)
        is StartAndEndConstrainedNavBarItems -> filterForRemoteScreenNavBarItems(data.items) + filterForRemoteScreenNavBarItems(data.endItems)
        else -> {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to convert $MenuUtils from MediaBrowse type to RemoteScreen NavBarItems")
            }
            emptyList()
        }
    }

    /**
     * BadgedNavBarItem and any other item type fall through to "", even if their screen type is
     * remote. Callers treat "" as meaning not remote.
     */
    @JvmStatic
    fun getRemoteScreenRef(item: NavBarItem): String =
        when (item) {
            is TextNavBarItem -> getRemoteScreenRefFromTextNavBarItem(item)
            is IconWithTextNavBarItem -> getRemoteScreenRefFromIconWithTextNavBarItem(item)
            else -> ""
        }

    private fun filterForRemoteScreenNavBarItems(navBarItems: List<NavBarItem>): List<NavBarItem> =
        navBarItems.filter(::isRemoteScreenNavBarItem)

    /**
     * Blank refs are dropped after mapping, so refs "a", "" and "  " yield just "a".
     */
    private fun filterForRemoteScreenRefs(navBarItems: List<NavBarItem>): List<String> =
        navBarItems.map(::getRemoteScreenRef).filter(String::isNotBlank)

    private fun getRemoteScreenRefFromIconWithTextNavBarItem(navBarItem: IconWithTextNavBarItem): String =
        when (val screenType = navBarItem.screenType) {
            is RemoteScreenType -> screenType.screenRef
            else -> ""
        }

    private fun getRemoteScreenRefFromTextNavBarItem(navBarItem: TextNavBarItem): String =
        when (val screenType = navBarItem.screenType) {
            is RemoteScreenType -> screenType.screenRef
            else -> ""
        }

    /**
     * Joins the two lists before mapping, so refs follow the same start-then-end order as
     * getNavBarItems.
     */
    @JvmStatic
    fun getRemoteScreenRefs(data: NavBarData): List<String> =
        when (data) {
            is StartConstrainedNavBarItemsWithEndConstrainedBranding,
            is EndConstrainedNavBarItemsWithStartConstrainedBranding,
            is StartConstrainedNavBarItems -> filterForRemoteScreenRefs(data.items)
            is StartAndEndConstrainedNavBarItems -> filterForRemoteScreenRefs(data.items + data.endItems)
            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to convert $MenuUtils from MediaBrowse type to a list of remote screen refs.")
                }
                emptyList()
            }
        }

    @JvmStatic
    fun getScreenTag(navBarItem: NavBarItem): String? {
        if (navBarItem.navKey != "KT_NAV_MENU_HOME") {
            return null // only the home item carries a screen tag
        }

        // BadgedNavBarItem is accepted here, unlike in getRemoteScreenRef, and local screen types
        // also count. Any other item type returns null.
        val screenType: ScreenType = when (navBarItem) {
            is TextNavBarItem -> navBarItem.screenType
            is IconWithTextNavBarItem -> navBarItem.screenType
            is BadgedNavBarItem -> navBarItem.screenType
            else -> return null
        }

        return getScreenTag(screenType)
    }

    /**
     * takeUnless turns an empty or whitespace tag into null, so callers only need a null check.
     */
    private fun getScreenTag(type: ScreenType): String? =
        when (type) {
            is LocalScreenType -> type.screenTag
            is RemoteScreenType -> type.screenTag
            else -> null
        }?.takeUnless { it.isBlank() }

    /**
     * Serves as the filter predicate, so remote-ness is defined by getRemoteScreenRef alone.
     */
    private fun isRemoteScreenNavBarItem(navBarItem: NavBarItem): Boolean = getRemoteScreenRef(navBarItem).isNotBlank()

    private const val TAG = "MenuUtils"
}
