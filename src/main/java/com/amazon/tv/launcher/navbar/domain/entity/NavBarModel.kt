/*
 * Models the nav bar as one of four layout variants. All four carry the item list, and two also
 * hold a branding item or a split index. mapWithProfileData rebuilds the items in two passes: one
 * icon resource is swapped for the profile avatar, then the "l_settings" item gets profile-based
 * accessibility text. The result is the same variant with only the item list replaced.
 */
package com.amazon.tv.launcher.navbar.domain.entity

import com.amazon.tv.launcher.common.ResourceLoader
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.profile.ProfileMetadata
import org.apache.commons.lang3.StringUtils

sealed class NavBarModel {
    abstract val items: LauncherList<NavBarItem>

    data class StartConstrainedNavBarItems(override val items: LauncherList<NavBarItem>) : NavBarModel()

    data class EndConstrainedNavBarItemsWithStartConstrainedBranding(
        override val items: LauncherList<NavBarItem>,
        val brandingItem: NavBarItem.BrandingNavBarItem
    ) : NavBarModel()

    data class StartConstrainedNavBarItemsWithEndConstrainedBranding(
        override val items: LauncherList<NavBarItem>,
        val brandingItem: NavBarItem.BrandingNavBarItem
    ) : NavBarModel()

    data class StartAndEndConstrainedNavBarItems(
        override val items: LauncherList<NavBarItem>,
        val splitIndex: Int
    ) : NavBarModel()

    fun mapWithProfileData(
        profileMetadata: ProfileMetadata,
        resourceLoader: ResourceLoader
    ): NavBarModel = let {
        // First pass: items without an icon resource, or whose resource id does not match, fall
        // through the elvis to the unchanged item.
        val itemList = items.map { item ->
            item.iconResourceOrNull?.run {
                when (getResourceId()) {
                    // the icon with this resource id is replaced by the profile's avatar
                    2131231172 ->
                        item.copyWithNewIcon(updateRemoteOverride(profileMetadata.avatarUri))
                    else -> null
                }
            } ?: item
        }.map {
            // Second pass: only the "l_settings" item changes. isNotEmpty is false for both null
            // and "", so a missing name uses the string without a name argument.
            when (it.navKey) {
                "l_settings" ->
                    if(StringUtils.isNotEmpty(profileMetadata.name)) {
                        it.copyWithNewA11yText(resourceLoader.getString(2131821629,
                            profileMetadata.name))
                    } else {
                        it.copyWithNewA11yText(resourceLoader.getString(2131821183))
                    }
                else -> it
            }
        }.launcherList()

        // This is exhaustive over the sealed class, so a new variant needs a branch here; copy
        // keeps brandingItem and splitIndex as they were.
        when(this) {
            is EndConstrainedNavBarItemsWithStartConstrainedBranding ->
                copy(items = itemList)
            is StartAndEndConstrainedNavBarItems ->
                copy(items = itemList)
            is StartConstrainedNavBarItems ->
                copy(items = itemList)
            is StartConstrainedNavBarItemsWithEndConstrainedBranding ->
                copy(items = itemList)
        }
    }
}
