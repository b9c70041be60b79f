package com.amazon.tv.livetv.corev2.ui

import com.amazon.tv.livetv.corev2.logging.logError
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowEgressDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction as LiveTvDirection
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowEgressDirection

/**
 * Manages navigation between Selectable components in a vertical stack.
 * Provides methods to determine the next component to focus based on current location
 * and navigation direction.
 *
 * @property componentIds The selectable components in vertical order
 */
class ActiveComponentLinearSelector(
    private val componentIds: LinkedHashSet<Selectable>,
) {
    // Cache mapping component IDs to their order indices for efficient lookups
    private val componentIdsByOrderIdx = componentIds.withIndex().associate { (index, item) ->
        item.componentId to index
    }

    /**
     * Determines the next component to focus based on current focus and navigation direction.
     *
     * @param activeComponentId The ID of the currently focused component, or null if none
     * @param direction The direction to navigate (UP or DOWN)
     * @return The ID of the next component to focus, or null if navigation is not possible
     */
    fun findNextComponentId(activeComponentId: String?, direction: Direction): String? {
        if (componentIds.isEmpty()) {
            logError { "No grid components found, returning null." }
            return null
        }

        // Special case: when no component is currently focused
        if (activeComponentId == null) {
            // With nothing focused, DOWN enters at the top and UP at the bottom.
            return when (direction) {
                Direction.DOWN -> componentIds.firstOrNull()?.componentId
                Direction.UP -> componentIds.lastOrNull()?.componentId
                else -> {
                    logInfo { "Direction is $direction with null active component ID, returning null" }
                    null
                }
            }
        }

        // Get current position and calculate next position
        val currentIdx = componentIdsByOrderIdx[activeComponentId] ?: -1

        // An id missing from the index falls back to the first component, whatever the direction.
        // An id repeated in the set maps to its last position.
        if (currentIdx == -1) {
            // If we don't recognize the active component, default to first component
            return componentIds.firstOrNull()?.componentId
        }

        // Calculate target index based on direction
        val targetIndex = when (direction) {
            // With three components at indices 0 to 2, DOWN from index 1 gives 2.
            Direction.DOWN -> currentIdx + 1
            Direction.UP -> currentIdx - 1
            else -> {
                logInfo { "Direction is $direction with $activeComponentId active component ID, " +
                        "returning current index: $currentIdx" }
                currentIdx
            }
        }

        // Validate target index is within bounds
        if (targetIndex < 0 || targetIndex >= componentIds.size) {
            // Moving past either end returns null rather than wrapping. UP from index 0 gives -1,
            // and DOWN from index 2 of three gives 3.
            return null
        }

        // elementAt walks the LinkedHashSet in insertion order, so this index matches the cached
        // one.
        return componentIds.elementAt(targetIndex).componentId
    }

    /**
     * Navigation directions for moving between components.
     */
    enum class Direction {
        UP,
        DOWN;

        companion object {
            /**
             * Values other than UP and DOWN throw IllegalArgumentException, so callers must pass
             * only UP or DOWN egress.
             */
            fun fromPillRowEgressDirection(direction: PillRowEgressDirection): Direction {
                return when (direction) {
                    PillRowEgressDirection.UP -> UP
                    PillRowEgressDirection.DOWN -> DOWN
                    else -> throw IllegalArgumentException("Unhandled direction: $direction")
                }
            }

            fun fromTileRowEgressDirection(direction: TileRowEgressDirection): Direction {
                return when (direction) {
                    TileRowEgressDirection.UP -> UP
                    TileRowEgressDirection.DOWN -> DOWN
                    else -> throw IllegalArgumentException("Unhandled direction: $direction")
                }
            }

            fun fromStationListEgressDirection(
                stationDirection: StationDirection,
                navigationDirection: LiveTvDirection
            ): Direction {
                // A vertical station list moves on the SD axis and a horizontal one on the PD
                // axis. BACKWARD maps to UP and FORWARD to DOWN.
                val up = (stationDirection == StationDirection.VERTICAL &&
                        navigationDirection == LiveTvDirection.BACKWARD_SD) ||
                        (stationDirection == StationDirection.HORIZONTAL &&
                                navigationDirection == LiveTvDirection.BACKWARD_PD)
                val down = (stationDirection == StationDirection.VERTICAL &&
                        navigationDirection == LiveTvDirection.FORWARD_SD) ||
                        (stationDirection == StationDirection.HORIZONTAL &&
                                navigationDirection == LiveTvDirection.FORWARD_PD)
                // Any other pairing, such as FORWARD_PD on a vertical list, throws.
                return when {
                    up -> UP
                    down -> DOWN
                    else -> throw IllegalArgumentException(
                        "Unhandled station direction: $stationDirection " +
                                "with navigation direction: $navigationDirection"
                    )
                }
            }
        }
    }

    /**
     * Interface for components that can be selected in a linear navigation order.
     * Each component must provide a unique `componentId` that can be used to identify its position
     * in the navigation hierarchy.
     */
    interface Selectable {
        /**
         * Must be unique within a selector, since it is the key used to look up the position.
         */
        val componentId: String
    }
}
