/*
 * Converts media-browse destination and tab models into the launcher's NavigationModel
 * destinations and drops any it cannot map. toDestinationList walks the input and calls
 * toDestination on each item, which picks a subtype-specific builder and converts nested tabs
 * through toTab. Each destination and tab builds its own VisibilityWindow from optional start and
 * end epochs. Tabs get a VMP reference chosen by vmpId, and icons prefer a remote URL with a local
 * drawable fallback picked by id. The only shared state is the input-support flag, read once when
 * the object is first initialised.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log

import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.sdk.core.VMP
import com.amazon.tv.mediabrowse.model.BrowseAreaVmpReference
import com.amazon.tv.mediabrowse.model.Destination
import com.amazon.tv.mediabrowse.model.ExternalDestination
import com.amazon.tv.mediabrowse.model.IconTab
import com.amazon.tv.mediabrowse.model.InternalDestination
import com.amazon.tv.mediabrowse.model.InternalUtilityDestination
import com.amazon.tv.mediabrowse.model.Tab
import com.amazon.tv.mediabrowse.model.TextTab
import com.amazon.tv.util.Utils

object DestinationConverter {
    private val TAG: String = Utils.safeTag(DestinationConverter::class.java.simpleName)
    /**
     * Read once at object initialisation, so a later change in the device's input support is not
     * seen; it decides whether inputs_destination is dropped.
     */
    private val doesNotHaveInputSupport = !DeviceInfo.getInstance().hasInputSupport()

    /**
     * Keeps input order and silently skips any item that converts to null, so an empty input, or
     * one where nothing converts, yields an empty list.
     */
    fun List<Destination>.toDestinationList(): List<NavigationModel.Destination> {
        val list = mutableListOf<NavigationModel.Destination>()
        for (component in this) {
            val destination = component.toDestination()
            if (destination != null) {
                list.add(destination)
            }
        }
        return list
    }

    /**
     * The input-support check runs before the type dispatch, so an inputs_destination on a device
     * without input support is dropped whatever its subtype.
     */
    private fun Destination.toDestination(): NavigationModel.Destination? {
        if (destinationId == "inputs_destination" && doesNotHaveInputSupport) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Input destination is not supported on this device, skipping")
            }
            return null
        }

        // A null visibilityWindow passes two nulls to VisibilityWindow.from; the local declared
        // below shadows the property, so the builders receive the converted window.
        val startEpoch = visibilityWindow?.startTimeEpochMillis
        val endEpoch = visibilityWindow?.endTimeEpochMillis
        val visibilityWindow = VisibilityWindow.from(startEpoch, endEpoch)
        // Branches are tested in order, so a value matching both the Utility and the internal type
        // takes the Utility branch.
        return when (this) {
            is InternalUtilityDestination -> {
                val destinationIcon = iconUrl.getIconForDestination(destinationId)
                // A Utility destination carries exactly one tab, and if that tab fails to convert
                // the whole destination is dropped rather than kept without tabs.
                val tab = tab.toTab()
                if (tab == null) {
                    // This log goes through Logger.e directly instead of the isLogEnabled guard
                    // used elsewhere.
                    Logger.e(TAG, "Failed to convert tab for InternalUtilityDestination")
                    return null
                }
                NavigationModel.Destination.Internal.Utility(
                    id = destinationId,
                    csId = csId,
                    name = destinationText,
                    icon = destinationIcon,
                    nodeIds = nodeIds,
                    visibilityWindow = visibilityWindow,
                    tabs = listOf(tab),
                )
            }

            is InternalDestination -> {
                val destinationIcon = iconUrl.getIconForDestination(destinationId)
                // Tabs that fail to convert are skipped, so tabs may end up empty. Tab spacing is
                // mapped by enum constant name, and valueOf throws IllegalArgumentException if the
                // name has no match. An empty branding URL falls back to DEFAULT_LOGO.
                NavigationModel.Destination.Internal.Standard(
                    id = destinationId,
                    csId = csId,
                    name = destinationText,
                    icon = destinationIcon,
                    nodeIds = nodeIds,
                    visibilityWindow = visibilityWindow,
                    tabs = tabs.mapNotNull { it.toTab() },
                    tabSpacing = NavigationModel.Destination.Internal.Standard.TabSpacing.valueOf(tabSpacing.toString()),
                    isDefault = isDefault,
                    brandingLogo = brandingLogoUrl.takeIf { it.isNotEmpty() }?.let { NavigationModel.Logo.ImageUrl(it) }
                        ?: NavigationModel.Logo.DEFAULT_LOGO
                )
            }

            is ExternalDestination -> {
                val destinationIcon = iconUrl.getIconForDestination(destinationId)
                // External destinations carry an intent URI instead of tabs.
                NavigationModel.Destination.External(
                    id = destinationId,
                    csId = csId,
                    name = destinationText,
                    icon = destinationIcon,
                    intentUri = intentUri,
                    nodeIds = nodeIds,
                    visibilityWindow = visibilityWindow,
                )
            }

            else -> {
                // Any other Destination subtype is logged and dropped, and toDestinationList then
                // leaves it out of its result.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to convert MediaBrowse Destination to NavigationModel Destination: $destinationId")
                }
                return null
            }
        }
    }

    /**
     * Mirrors toDestination: it builds the window the same way, then picks a builder by subtype,
     * returning null for unknown tab types.
     */
    private fun Tab.toTab(): NavigationModel.Tab? {
        val startEpoch = visibilityWindow?.startTimeEpochMillis
        val endEpoch = visibilityWindow?.endTimeEpochMillis
        val visibilityWindow = VisibilityWindow.from(startEpoch, endEpoch)
        return when (this) {
            is IconTab -> {
                // Only icon tabs carry an icon and hover-text flag; their icon uses getIconForTab,
                // which logs at INFO when the URL is empty.
                NavigationModel.Tab.Icon(
                    tabId = tabId,
                    csId = csId,
                    vmpReference = vmpReference.toVmpReference(text, nodeIds),
                    text = text,
                    icon = getIconForTab(iconUrl, tabId),
                    textOnHover = displayTextOnHover,
                    isDefault = isDefault,
                    nodeIds = nodeIds,
                    visibilityWindow = visibilityWindow,
                )
            }

            is TextTab -> {
                NavigationModel.Tab.Text(
                    tabId = tabId,
                    csId = csId,
                    vmpReference = vmpReference.toVmpReference(text, nodeIds),
                    text = text,
                    isDefault = isDefault,
                    nodeIds = nodeIds,
                    visibilityWindow = visibilityWindow,
                )
            }

            else -> {
                // The whole tab object is interpolated, so the message depends on its toString.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to convert MediaBrowse Tab to Destination Tab: $this")
                }
                return null
            }
        }
    }

    // Standard browse VMPs get the full reference data; every other VMP only needs the grid data.
    private fun BrowseAreaVmpReference.toVmpReference(
        text: String,
        nodeIds: List<String>
    ): VMP.Reference {
        // Matching is exact string equality, and in both branches the route is the unchanged
        // vmpId; only the payload type differs. For nodeIds ["a", "b"] the clickstreamId is "a".
        return when (vmpId) {
            "standard_browse", "burton_guide_node" -> {
                // The label comes from the tab text, and clickstreamId is the first node id, or an
                // empty string when nodeIds is empty.
                VMP.Reference(
                    route = vmpId,
                    reference = NavigationModel.VmpReference.StandardBrowseReference(
                        frReference = vmpReferenceData.frData,
                        gridReference = vmpReferenceData.gridData,
                        label = text,
                        clickstreamId = nodeIds.firstOrNull() ?: ""
                    )
                )
            }

            else -> {
                // Every other vmpId, unknown ones included, still yields a reference; frData is
                // not carried over here.
                VMP.Reference(
                    route = vmpId,
                    reference = NavigationModel.VmpReference.SingleReference(
                        data = vmpReferenceData.gridData
                    )
                )
            }
        }
    }


    /**
     * The receiver is the icon URL and the argument is the destination id. An empty URL with
     * "home_destination" returns Icon.HOME, and an empty URL with an unrecognised id returns
     * NO_ARTWORK.
     */
    fun String.getIconForDestination(defaultIdentifier: String): NavigationModel.Icon {
        val defaultIcon = defaultIdentifier.getLocalIconForDestination()

        // The resource id is only used as the fallback inside ImageUrl; an icon that is neither
        // LocalVector nor LocalImage falls back to the no_artwork drawable.
        val defaultIconResId = when (defaultIcon) {
            is NavigationModel.Icon.LocalVector -> defaultIcon.id
            is NavigationModel.Icon.LocalImage -> defaultIcon.id
            else -> R.drawable.no_artwork
        }
        return if (isNotEmpty()) NavigationModel.Icon.ImageUrl(
            this, fallbackResourceId = defaultIconResId
        ) else {
            defaultIcon
        }
    }

    /**
     * Same selection as getIconForDestination, but it uses the tab id table and logs when no URL
     * is given.
     */
    private fun getIconForTab(iconUrl: String, tabId: String): NavigationModel.Icon {
        val defaultIcon = tabId.getLocalIconForTab()

        val defaultIconResId = when (defaultIcon) {
            is NavigationModel.Icon.LocalVector -> defaultIcon.id
            is NavigationModel.Icon.LocalImage -> defaultIcon.id
            else -> R.drawable.no_artwork
        }
        return if (iconUrl.isNotEmpty()) NavigationModel.Icon.ImageUrl(
            iconUrl, fallbackResourceId = defaultIconResId
        ) else {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "No icon found for tab $tabId, using default $defaultIcon")
            }
            defaultIcon
        }

    }

    /**
     * Unrecognised ids map to NO_ARTWORK without logging, unlike the tab table.
     */
    private fun String.getLocalIconForDestination(): NavigationModel.Icon {
        return when (this) {
            "home_destination" -> NavigationModel.Icon.HOME
            "live_destination" -> NavigationModel.Icon.LIVE
            "apps_destination" -> NavigationModel.Icon.APPS
            "games_destination" -> NavigationModel.Icon.GAMES
            "profile_destination" -> NavigationModel.Icon.PROFILE
            "free_destination" -> NavigationModel.Icon.FREE
            "notifications_destination" -> NavigationModel.Icon.NOTIFICATION
            "inputs_destination" -> NavigationModel.Icon.INPUTS
            "ambient_destination" -> NavigationModel.Icon.AMBIENT
            "settings_destination" -> NavigationModel.Icon.SETTINGS
            else -> NavigationModel.Icon.NO_ARTWORK
        }
    }

    /**
     * Both "ambient_tab" and "art_tab" map to AMBIENT; any unmatched id is logged at error level
     * and gets NO_ARTWORK.
     */
    private fun String.getLocalIconForTab(): NavigationModel.Icon {
        return when (this) {
            "settings_tab" -> NavigationModel.Icon.SETTINGS
            "ambient_tab" -> NavigationModel.Icon.AMBIENT
            "apps_tab" -> NavigationModel.Icon.APPS
            "games_tab" -> NavigationModel.Icon.GAMES
            "profile_tab" -> NavigationModel.Icon.PROFILE
            "free_tab" -> NavigationModel.Icon.FREE
            "search_tab" -> NavigationModel.Icon.SEARCH
            "home_tab" -> NavigationModel.Icon.HOME
            "live_tab" -> NavigationModel.Icon.LIVE
            "inputs_tab" -> NavigationModel.Icon.INPUTS
            "art_tab" -> NavigationModel.Icon.AMBIENT
            "library_tab" -> NavigationModel.Icon.LIBRARY
            else -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to convert tab identifier to vector: $this")
                }
                NavigationModel.Icon.NO_ARTWORK
            }
        }
    }

}
