/*
 * Lists the UI events the browse screen sends to its view model: tile clicks and focus, search-bar
 * focus, activity starts, remote-icon fetches and grid loads.
 */
package com.amazon.tv.launcher.browseV2

import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.launcher.settings.MyViewInteraction

sealed class BrowseViewInteraction : MyViewInteraction {
    data class Click(val item: GridItem.Tile) : BrowseViewInteraction()
    data class StartActivity(val activityStart: ActionExecutor.Action.ActivityStart) : BrowseViewInteraction()
    object FetchRemoteIcon : BrowseViewInteraction()
    /**
     * item is private, so only isFocused is readable from outside, though item still counts in
     * equals and hashCode.
     */
    data class FocusTile(private val item: GridItem.Tile,  val isFocused: Boolean) : BrowseViewInteraction()
    data class FocusSearchBar(val isFocused: Boolean) : BrowseViewInteraction()
    object LoadGrid : BrowseViewInteraction()
}
