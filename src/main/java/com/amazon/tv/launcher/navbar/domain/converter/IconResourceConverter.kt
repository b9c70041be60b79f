/*
 * Maps MediaBrowse icon descriptions onto the navbar's own IconResource entity. Local icons are
 * looked up by string key in two fixed tables, one for base icons and one for badges, and become
 * drawable resource ids. Remote icons keep their URLs unchanged. Any key or type that cannot be
 * mapped yields null, and an error is logged when error logging is enabled for the tag.
 */
package com.amazon.tv.launcher.navbar.domain.converter

import android.util.Log
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navbar.domain.entity.IconResource
import com.amazon.tv.mediabrowse.model.BadgedLocalIconResource
import com.amazon.tv.mediabrowse.model.BadgedRemoteIconResource
import com.amazon.tv.mediabrowse.model.LocalIconResource
import com.amazon.tv.mediabrowse.model.RemoteIconResource
import com.amazon.tv.util.Utils
import javax.inject.Inject

class IconResourceConverter @Inject constructor() {

    companion object{
        private val TAG = Utils.safeTag(ScreenTypeConverter::class.java.simpleName)
    }

    /**
     * Only one badge key is recognised. Any other key returns null, which at the badged-local
     * branch discards the whole icon.
     */
    private fun selectLocalBadgeResourceId(badgedIconKey: String): Int? {
        return when (badgedIconKey) {
            "KT_NAV_BADGE_SETTINGS" -> R.drawable.badge_settings

            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to map $badgedIconKey to a valid icon resource.")
                }
                null
            }
        }
    }

    /**
     * Keys are matched exactly through String equality. Two different keys, "profileNodeType" and
     * "l_settings", resolve to the same settings drawable.
     */
    private fun selectLocalResourceId(iconKey: String): Int? {
        return when (iconKey) {
            "l_app_overflow_nav_scenenode_id" -> R.drawable.ic_menu_apps
            "KT_NAV_MENU_GAMES" -> R.drawable.ic_menu_games
            "KT_NAV_MENU_HOME" -> R.drawable.ic_menu_home
            "KT_NAV_MENU_INPUT" -> R.drawable.ic_menu_input
            "KT_NAV_MENU_LIBRARY" -> R.drawable.ic_menu_library
            "KT_NAV_MENU_LIVE" -> R.drawable.ic_menu_live
            "profileNodeType" -> R.drawable.ic_menu_settings
            "l_settings" -> R.drawable.ic_menu_settings

            "KT_NAV_MENU_FREE" -> R.drawable.ic_menu_free
            "KT_NAV_MENU_FIND" -> R.drawable.ic_menu_find

            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to map $iconKey to a valid icon resource.")
                }
                null
            }
        }
    }

    /**
     * This maps the model from the API to our internal representation of the IconResource.
     * Unsupported types and unmapped local keys result in `null`.
     */
    fun convertIconResource(mediaBrowseIconResource: com.amazon.tv.mediabrowse.model.IconResource): com.amazon.tv.launcher.navbar.domain.entity.IconResource? {
        // The result is nullable, and null covers both unsupported subtypes and local keys with no
        // mapping.
        return when (mediaBrowseIconResource) {
            is BadgedLocalIconResource -> {
                val localResourceId = selectLocalResourceId(mediaBrowseIconResource.iconKey)
                val badgedResourceId = selectLocalBadgeResourceId(mediaBrowseIconResource.badgedIconKey)

                // Both lookups must succeed. For example, "KT_NAV_MENU_HOME" with
                // "KT_NAV_BADGE_SETTINGS" gives BadgedLocal(ic_menu_home, badge_settings). An
                // unknown badge key gives null, with no fallback to an unbadged Local icon.
                if (localResourceId != null && badgedResourceId != null) {
                    com.amazon.tv.launcher.navbar.domain.entity.IconResource.BadgedLocal(resourceId = localResourceId, badgeResourceId = badgedResourceId)
                } else {
                    null
                }
            }
            is LocalIconResource -> {
                val localResourceId = selectLocalResourceId(mediaBrowseIconResource.iconKey)

                if (localResourceId != null) {
                    com.amazon.tv.launcher.navbar.domain.entity.IconResource.Local(resourceId = localResourceId)
                } else {
                    null
                }
            }
            is BadgedRemoteIconResource -> {
                // Remote variants need no table lookup, so these branches never return null. The
                // URLs are copied across unchecked.
                com.amazon.tv.launcher.navbar.domain.entity.IconResource.BadgedRemote(
                    url = mediaBrowseIconResource.iconUrl,
                    badgeUrl = mediaBrowseIconResource.badgedIconUrl
                )
            }
            is RemoteIconResource -> {
                com.amazon.tv.launcher.navbar.domain.entity.IconResource.Remote(url = mediaBrowseIconResource.iconUrl)
            }
            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received unsupported MediaBrowse IconResource type. " +
                            "Dropping item $mediaBrowseIconResource which results in the NarBarItem being dropped.")
                }
                null
            }
        }
    }
}
