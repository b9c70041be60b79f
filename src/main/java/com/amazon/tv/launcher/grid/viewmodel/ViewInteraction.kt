package com.amazon.tv.launcher.grid.viewmodel

import android.view.KeyEvent
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.grid.model.Button
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.mediabrowse.model.Pills

/**
 * Represents various types of view interactions.
 */
sealed class ViewInteraction {

    /**
     * Represents changes to the visible rows in the grid.
     * Contains a snapshot of currently visible items.
     *
     * @property visibleItemsSnapshot The current state of visible rows and items
     */
    data class OnVisibleRowsChange(val visibleItemsSnapshot: VisibleItemsSnapshot) : ViewInteraction()

    /**
     * Indicates that far field is currently disabling.
     */
    object FarFieldDisabling : ViewInteraction()

    /**
     * Represents updates to the far field UI state.
     *
     * @property farFieldEnabled Whether far field UI is currently enabled
     */
    data class FarFieldUIUpdated(val farFieldEnabled: Boolean) : ViewInteraction()

    /**
     * Represents focus changes for the main grid container.
     */
    data class GridFocusChanged(
        val isFocused: Boolean
    ) : ViewInteraction()

    /**
     * Indicates that the filter pill row has received focus.
     */
    object FilterPillRowFocused : ViewInteraction()

    /**
     * Indicates that an image has been unloaded.
     *
     * @param imageUrl The URL of the unloaded image
     */
    data class ImageUnloaded(val imageUrl: String) : ViewInteraction()

    /**
     * Contains the current page state information.
     *
     * @property pageState The current state of the page
     */
    data class SendPageState(val pageState: PageState): ViewInteraction()

    /**
     * Represents a click on a filter pill button.
     *
     * @property ref The reference identifier of the clicked pill
     */
    data class FilterPillClicked(val ref: String): ViewInteraction()

    /**
     * Contains information about filter pills and their focus state.
     *
     * @property pills Available filter options
     * @property parentAnalyticId Analytics identifier for tracking
     * @property shouldRequestFocus Whether focus should be requested for the filter pills
     */
    data class SendFilterPillInfo(
        val pills: Pills?,
        val parentAnalyticId: String?,
        val shouldRequestFocus: Boolean?
    ) : ViewInteraction()

    /**
     * Represents a request to show a context menu.
     *
     * @property keyEvent The key event that triggered the menu
     * @property contextMenuReference Reference to the context menu data
     */
    data class ShowContextMenu(
        val keyEvent: KeyEvent,
        val contextMenuReference: ContextMenuModel.ContextMenuReference
    ) : ViewInteraction()

    /**
     * Represents a click on a grid tile.
     *
     * @property tile The clicked grid item
     */
    data class TileClicked(val tile: GridItem) : ViewInteraction()

    /**
     * Represents focus changes for grid tiles.
     *
     * @property isFocused Whether the tile is currently focused
     * @property item The grid item that received/lost focus
     * @property gridCoordinate The coordinates of the tile in the grid
     */
    data class TileFocusChanged(
        val isFocused: Boolean,
        val item: GridItem,
        val gridCoordinate: GridCoordinate
    ) : ViewInteraction()

    /**
     * Represents focus changes for billboard items.
     *
     * @property hasFocus Whether the billboard currently has focus
     * @property billboard The billboard item that received/lost focus
     */
    data class BillboardFocusChanged(
        val hasFocus: Boolean,
        val billboard: GridItem.Billboard
    ) : ViewInteraction()

    /**
     * Represents focus changes for grid rows.
     *
     * @property isFocused Whether the row currently has focus
     * @property rowIndex The index of the row in the grid
     */
    data class RowFocusChanged(
        val isFocused: Boolean,
        val rowIndex: Int
    ) : ViewInteraction()

    /**
     * Represents a click on a billboard button.
     *
     * @property button The clicked billboard button
     */
    data class ButtonClicked(val button: Button.BillboardButton) : ViewInteraction()

    /**
     * Represents various events in the scene flow system.
     *
     * @property message The event message identifier
     * @property sender The object that sent the message
     * @property data Optional additional data associated with the message
     */
    data class SceneFlowMessage(
        val message: String,
        val sender: Any?,
        val data: Any?
    ) : ViewInteraction()

    /**
     * Indicates that an image has been successfully loaded.
     *
     * @property imageUrl The URL of the loaded image
     */
    data class ImageLoaded(val imageUrl: String) : ViewInteraction()

    /**
     * Indicates that an image failed to load.
     *
     * @property imageUrl The URL of the failed image
     */
    data class ImageLoadFailed(val imageUrl: String) : ViewInteraction()
}
