package com.amazon.tv.launcher.navigation

import android.util.Log
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.util.Utils

/**
 * Manages FocusRequester objects for each browse area tab and propagates focus
 * to the browse area
 *
 * @property destination the Destination.Internal associated with a browse area screen
 */
data class BrowseAreaFocusPropagator(
    private val destination: NavigationModel.Destination.Internal,
    private val focusRequesterFactory: () -> FocusRequester = { FocusRequester() }
) {
    // Built once at construction, one requester per tab. Duplicate tab ids keep only the last
    // requester made.
    private val focusRequesters = destination.tabs.associate { it.tabId to focusRequesterFactory() }

    /**
     * Attaches the [FocusRequester] of the given browse area tab to the modifier
     *
     * @param tabId the id for the browse area tab
     * @param modifier the Modifier associated with the tabRow
     *
     * @return Modifier with [FocusRequester] attached
     */
    fun attachBrowseAreaFocusRequester(tabId: String, modifier: Modifier): Modifier {
        // An unknown tabId leaves the modifier unchanged, so no focus request for that tab can
        // reach a composable.
        return focusRequesters[tabId]?.let { requester -> modifier.focusRequester(requester) }
            ?: run {
                // The level check skips building the message when error logging is off.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to find focus requester for $tabId")
                }
                modifier
            }
    }

    /**
     * Requests focus with the [FocusRequester] attached through [attachBrowseAreaFocusRequester]
     *
     * @param tabId the id for the active browse area tab
     *
     * @return Whether the focus request was a success
     */
    fun moveFocusToBrowseArea(tabId: String): Boolean {
        // True whenever a requester exists for tabId and requestFocus does not throw; its return
        // value is only checked against null. An unknown tabId or an exception gives false.
        return kotlin
            .runCatching { focusRequesters[tabId]?.requestFocus() }
            .onFailure {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Error in requesting entrance focus for tab $tabId", it)
                }
            }
            .getOrNull() != null
    }

    companion object {
        private val TAG = Utils.safeTag(BrowseAreaFocusPropagator::class.java.simpleName)
    }
}
