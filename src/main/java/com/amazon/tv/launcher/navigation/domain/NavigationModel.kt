package com.amazon.tv.launcher.navigation.domain

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.sdk.core.VMP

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

sealed interface NavigationModel {

    sealed interface VmpReference {
        /**
         * A VmpReference made of a single String
         */
        data class SingleReference(val data: String) : VmpReference

        /**
         * A VmpReference made of an frReference and a gridReference.
         *
         * @param frReference the frReference field
         * @param gridReference the gridReference field
         * @param label label of the tab
         * @param clickstreamId clickstreamId of the tab
         */
        data class StandardBrowseReference(
            val frReference: String,
            val gridReference: String,
            val label: String = "",
            val clickstreamId: String = ""
        ) : VmpReference
    }

    /**
     * A list of Destinations.
     * Exactly one [Destination.Internal.Standard] in [destinations] must be marked as default using
     * [Destination.Internal.Standard.isDefault], none in [utilityDestinations] may be marked as default,
     * and each [Destination.Internal.Standard] must contain exactly one default tab.
     */
    data class DestinationList(
        val utilityDestinations: List<Destination>,
        val destinations: List<Destination>,
    ) {

        init {
            // Only Standard destinations count here and in the checks below; other destinations
            // are never checked. An empty or all-non-Standard primary list fails, so construction
            // throws IllegalArgumentException.
            require(destinations.filterIsInstance<Destination.Internal.Standard>().count { it.isDefault } == 1) {
                "Exactly one destination from primary destination list must be marked as default"
            }
            // Utility destinations may hold Standard entries, but none of them may be the default.
            require(utilityDestinations.filterIsInstance<Destination.Internal.Standard>().count { it.isDefault } == 0) {
                "Utility destinations may not be marked default "
            }
            (destinations + utilityDestinations).filterIsInstance<Destination.Internal.Standard>().forEach {
                // Applies to both lists, so a Standard destination with no tabs, or with two
                // default tabs, fails construction.
                require(it.tabs.count { candidate -> candidate.isDefault } == 1) {
                    "Each Internal destination must contain a default tab"
                }
            }
        }

        fun defaultDestination(): Destination.Internal.Standard {
            // Cannot throw NoSuchElementException, because init guarantees exactly one default
            // Standard in destinations.
            return destinations.filterIsInstance<Destination.Internal.Standard>().first { it.isDefault }
        }
    }

    sealed interface Destination {
        val id: String
        val csId: String
        val name: String
        val icon: Icon
        val nodeIds: List<String>
        val visibilityWindow: VisibilityWindow?

        fun isProfileDestination() = id == PROFILE_DESTINATION_ID

        /**
         * The destination id is compared first, then nodeIds, both as exact matches, as a tab does.
         */
        fun matchId(id: String) = this.id == id || nodeIds.contains(id)

        fun isNotificationDestination() = id == NOTIFICATION_DESTINATION_ID

        sealed interface Internal : Destination {
            val tabs: List<Tab>

            /**
             * The tab marked default, or the first tab when none is marked.
             */
            fun defaultTab(): Tab = tabs.firstOrNull { it.isDefault } ?: tabs.first()

            /**
             * A destination holding a list of [Tab]s, exactly one of which is marked as default
             * using the [Tab.isDefault] property.
             */
            data class Standard(
                override val id: String,
                override val csId: String,
                override val name: String,
                override val icon: Icon,
                /**
                 * Exactly one entry must have isDefault set; DestinationList enforces this for
                 * every Standard it holds.
                 */
                override val tabs: List<Tab>,
                override val nodeIds: List<String> = emptyList(),
                override val visibilityWindow: VisibilityWindow? = null,
                val tabSpacing: TabSpacing = TabSpacing.LARGE,
                val isDefault: Boolean = false,
                val brandingLogo: Logo = Logo.DEFAULT_LOGO,
            ) : Internal {
                /**
                 * Space between the tabs of the nav bar.
                 */
                enum class TabSpacing(val dp: Dp) {
                    SMALL(8.dp),
                    LARGE(16.dp),
                }
            }

            /**
             * A destination of the utility row, shown by its icon, with a single tab.
             */
            data class Utility(
                override val id: String,
                override val csId: String,
                override val name: String,
                override val icon: Icon,
                override val tabs: List<Tab>,
                override val nodeIds: List<String> = emptyList(),
                override val visibilityWindow: VisibilityWindow? = null,
            ) : Internal
        }

        /**
         * A destination outside the launcher: selecting it starts the activity of [intentUri].
         */
        data class External(
            override val id: String,
            override val csId: String,
            override val name: String,
            override val icon: Icon,
            val intentUri: String,
            override val nodeIds: List<String> = emptyList(),
            override val visibilityWindow: VisibilityWindow? = null,
        ) : Destination

        companion object {
            const val PROFILE_DESTINATION_ID = "profile_destination"
            const val NOTIFICATION_DESTINATION_ID = "notifications_destination"
        }
    }

    /**
     * A tab within a [Destination.Internal.Standard].
     * Its content is given by [vmpReference] together with [text] and, for [Icon] tabs, an icon.
     */
    sealed interface Tab {
        val tabId: String
        val text: String
        val vmpReference: VMP.Reference
        val isDefault: Boolean

        val visibilityWindow: VisibilityWindow?

        // Node ids associated with this tab.
        // Use [matchJarvisNodeId] or [matchId] to figure out if a tab matches the specified id
        val nodeIds: List<String>

        /**
         * Linear, exact string match. An empty nodeIds list never matches, and duplicate ids do
         * not change the result.
         */
        fun matchJarvisNodeId(id: String) = nodeIds.contains(id)

        /**
         * tabId is compared first, then nodeIds. Both are exact, case-sensitive matches, so an id
         * equal to either one matches.
         */
        fun matchId(id: String) = tabId == id || matchJarvisNodeId(id)

        /**
         * Tab with a Text
         */
        data class Text(
            override val tabId: String,
            val csId: String,
            override val vmpReference: VMP.Reference,
            override val text: String,
            override val isDefault: Boolean = false,
            override val nodeIds: List<String> = emptyList(),
            override val visibilityWindow: VisibilityWindow? = null
        ) : Tab

        /**
         * Tab with a Text and an Icon; [textOnHover] defaults to true
         */
        data class Icon(
            override val tabId: String,
            val csId: String,
            override val vmpReference: VMP.Reference,
            override val text: String,
            val icon: NavigationModel.Icon,
            override val isDefault: Boolean = false,
            val textOnHover: Boolean = true,
            override val nodeIds: List<String> = emptyList(),
            override val visibilityWindow: VisibilityWindow? = null
        ) : Tab
    }

    /**
     * The Icon types supported in atvlauncher navigation
     */
    sealed interface Icon {
        data class LocalVector(val id: Int, val holdOriginalColor: Boolean = false) : Icon
        data class LocalImage(val id: Int) : Icon
        /**
         * Unlike Logo.ImageUrl, fallbackResourceId has no default, so every Icon.ImageUrl names
         * its own fallback.
         */
        data class ImageUrl(val url: String, val fallbackResourceId: Int) : Icon
        companion object {
            val HOME = LocalVector(R.drawable.ic_home_32)
            val GAMES = LocalVector(R.drawable.ic_games_32)
            val FREE = LocalVector(R.drawable.ic_free_32)
            val APPS = LocalVector(R.drawable.ic_apps_24)
            val SETTINGS = LocalVector(R.drawable.ic_settings_32)
            val PROFILE = LocalImage(R.drawable.ic_libraries_36)
            val SEARCH = LocalVector(R.drawable.ic_search_32)
            val LIVE = LocalVector(R.drawable.ic_live_32)
            val LIBRARY = LocalVector(R.drawable.ic_libraries_24)
            val INPUTS = LocalVector(R.drawable.ic_inputs_32)
            val AMBIENT = LocalVector(R.drawable.ic_ambient_32)
            val NOTIFICATION = LocalImage(R.drawable.ic_notification_32)
            val NO_ARTWORK = LocalImage(R.drawable.ic_no_artwork)
        }
    }

    sealed interface Logo {
        data class LocalImage(val id: Int) : Logo
        /**
         * The fallback is read from DEFAULT_LOGO each time an ImageUrl is built without an
         * explicit fallbackResourceId.
         */
        data class ImageUrl(val url: String, val fallbackResourceId: Int = DEFAULT_LOGO.id) : Logo

        companion object {
            val DEFAULT_LOGO = LocalImage(R.drawable.ic_logo)
        }
    }
}
