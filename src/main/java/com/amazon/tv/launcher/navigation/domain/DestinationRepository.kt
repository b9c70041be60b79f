package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.data.model.VisibilityWindow

/**
 * Only destinations are filtered. utilityDestinations are passed through as they are.
 */
fun NavigationModel.DestinationList.activeOnly(now: Long): NavigationModel.DestinationList =
    copy(utilityDestinations, filterByVisibility(destinations, now))

/** Drops destinations outside their visibility window, and hidden tabs inside the remaining ones. */
fun filterByVisibility(
    destinations: List<NavigationModel.Destination>,
    now: Long,
): List<NavigationModel.Destination> =
    destinations
        .filter { isVisible(it.visibilityWindow, now, it.id) }
        .map { destination ->
            when (destination) {
                is NavigationModel.Destination.Internal.Standard ->
                    destination.copy(tabs = destination.tabs.filter { isVisible(it.visibilityWindow, now, it.tabId) })

                is NavigationModel.Destination.Internal.Utility ->
                    destination.copy(tabs = destination.tabs.filter { isVisible(it.visibilityWindow, now, it.tabId) })

                else -> destination
            }
        }

private fun isVisible(window: VisibilityWindow?, now: Long, id: String): Boolean {
    // A null window, or a null state, counts as visible. Only an explicit out-of-window state
    // hides the item.
    val hidden = window != null && getState(window, now)?.isInWindow() == false
    val visible = !hidden
    if (!visible) {
        val tag = DestinationRepository.TAG
        // Checked first so the message is only built when INFO logging is on.
        if (Logger.isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, "$id invisible: $window, now=$now")
        }
    }
    return visible
}
