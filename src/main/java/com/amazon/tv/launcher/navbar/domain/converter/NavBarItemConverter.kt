/*
 * Maps MediaBrowse nav bar items onto local NavBarItem entities. createNavBarItems walks a list,
 * converts each entry through createNavBarItem, tags it with its position in the input, and skips
 * entries that yield null. createNavBarBranding converts a single entry and keeps it only if it
 * became a BrandingNavBarItem. Screen types and icons are delegated to ScreenTypeConverter and
 * IconResourceConverter, and a null from either one drops the whole item.
 */
package com.amazon.tv.launcher.navbar.domain.converter

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.mediabrowse.model.BadgedNavBarItem as MBBadgedNavBarItem
import com.amazon.tv.mediabrowse.model.BrandingNavBarItem as MBBrandingNavBarItem
import com.amazon.tv.mediabrowse.model.IconWithTextNavBarItem as MBIconWithTextNavBarItem
import com.amazon.tv.mediabrowse.model.NavBarItem as MBNavBarItem
import com.amazon.tv.mediabrowse.model.TextNavBarItem as MBTextNavBarItem
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

class NavBarItemConverter @Inject constructor(private val screenTypeConverter: ScreenTypeConverter,
                                              private val iconResourceConverter: IconResourceConverter) {

    companion object {
        private val TAG = Utils.safeTag(NavBarItemConverter::class.java.simpleName)
    }

    /**
     * Each item's index is its position in the input list, not in the result, so dropped items
     * leave gaps. For inputs A, B and C where B fails, the result holds A with index 0 and C with
     * index 2. An empty input gives an empty list.
     */
    fun createNavBarItems(mediaBrowseNavBarItems: List<MBNavBarItem>): LauncherList<NavBarItem> {
        val navBarItems: MutableList<NavBarItem> = mutableListOf()
        mediaBrowseNavBarItems.forEachIndexed { index, item ->
            val convertedItem = createNavBarItem(item, index)
            if (convertedItem != null) {
                navBarItems.add(convertedItem)
            }
        }
        return navBarItems.launcherList()
    }

    fun createNavBarBranding(mediaBrowseNavBarItem: MBNavBarItem): NavBarItem.BrandingNavBarItem? {
        // Branding always gets index 0. The as? cast also turns any non-branding result into null,
        // so a badged or text item passed here is discarded.
        return createNavBarItem(mediaBrowseNavBarItem, 0) as? NavBarItem.BrandingNavBarItem
    }

    /**
     * NavBarItemConverter logs e "error" message if the input Media Browse NavBarItem cannot be mapped to a local NavBarItem.
     */
    private fun createNavBarItem(mediaBrowseNavBarItem: MBNavBarItem, index: Int): NavBarItem? {
        // Only four subtypes are converted. Branding items need just an icon, text items need just
        // a screen type, and badged and icon-with-text items need both.
        return when (mediaBrowseNavBarItem) {
            is MBBadgedNavBarItem -> {
                // Each ?: return null exits createNavBarItem with null, not just that argument, so
                // a missing screen type or icon drops the item. Arguments evaluate in order, so
                // the screen type is converted first. navMarkers become an immutable list and
                // visibility is stored as its string form.
                NavBarItem.BadgedNavBarItem(
                    screenType = screenTypeConverter.convertToScreenType(mediaBrowseNavBarItem.screenType)
                        ?: return null,
                    iconResource = iconResourceConverter.convertIconResource(mediaBrowseNavBarItem.iconResource)
                        ?: return null,
                    navKey = mediaBrowseNavBarItem.navKey,
                    navMarkers = mediaBrowseNavBarItem.navMarkers.toImmutableList(),
                    visibility = mediaBrowseNavBarItem.visibility.toString(),
                    index = index,
                    accessibilityText = mediaBrowseNavBarItem.accessibilityText
                )
            }
            is MBBrandingNavBarItem -> {
                // Branding items carry no screen type, so only an unconvertible icon can drop
                // them.
                NavBarItem.BrandingNavBarItem(
                    iconResource = iconResourceConverter.convertIconResource(mediaBrowseNavBarItem.iconResource)
                        ?: return null,
                    navKey = mediaBrowseNavBarItem.navKey,
                    navMarkers = mediaBrowseNavBarItem.navMarkers.toImmutableList(),
                    visibility = mediaBrowseNavBarItem.visibility.toString(),
                    index = index,
                    accessibilityText = mediaBrowseNavBarItem.accessibilityText
                )
            }
            is MBTextNavBarItem -> {
                // Text items have no icon, so only an unconvertible screen type drops them.
                NavBarItem.TextNavBarItem(
                    screenType = screenTypeConverter.convertToScreenType(mediaBrowseNavBarItem.screenType)
                        ?: return null,
                    displayText = mediaBrowseNavBarItem.displayText,
                    navKey = mediaBrowseNavBarItem.navKey,
                    navMarkers = mediaBrowseNavBarItem.navMarkers.toImmutableList(),
                    visibility = mediaBrowseNavBarItem.visibility.toString(),
                    index = index,
                    accessibilityText = mediaBrowseNavBarItem.accessibilityText
                )
            }
            is MBIconWithTextNavBarItem -> {
                // This needs both conversions to succeed, as the badged case does, and it also
                // carries display text.
                NavBarItem.IconWithTextNavBarItem(
                    screenType = screenTypeConverter.convertToScreenType(mediaBrowseNavBarItem.screenType)
                        ?: return null,
                    iconResource = iconResourceConverter.convertIconResource(mediaBrowseNavBarItem.iconResource)
                        ?: return null,
                    displayText = mediaBrowseNavBarItem.displayText,
                    navKey = mediaBrowseNavBarItem.navKey,
                    navMarkers = mediaBrowseNavBarItem.navMarkers.toImmutableList(),
                    visibility = mediaBrowseNavBarItem.visibility.toString(),
                    index = index,
                    accessibilityText = mediaBrowseNavBarItem.accessibilityText
                )
            }
            else -> {
                // Unknown item types are logged by type and by navKey, then mapped to null.
                // createNavBarItems skips that null, and createNavBarBranding reports it as no
                // branding.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received unsupported MediaBrowse NavBarItem type. Dropping item ${mediaBrowseNavBarItem.type} from NavBar.")
                }
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received unsupported MediaBrowse NavBarItem type. Dropping item ${mediaBrowseNavBarItem.navKey} from NavBar.")
                }
                null
            }
        }
    }
}
