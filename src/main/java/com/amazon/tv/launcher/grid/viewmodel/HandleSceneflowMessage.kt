/*
 * Turns named sceneflow messages into grid position, grid visibility and pills-row visibility
 * changes, some gated by farFieldEnabled, hasNavBar or hasPills. The collapse and expand messages
 * also reset the Alexa hint animation, and row-focus messages send a pill-row appear or disappear
 * message back onto _sceneflowMessage. Messages not listed do nothing.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction

@Suppress("ComplexMethod")
internal suspend fun GridViewModel.handleSceneflowMessage(message: String, data: Any?) {
    when (message) {
        "hero_collapsed_up", "grid_up" -> {
            // Far-field mode leaves position and visibility unchanged for this message.
            if (!farFieldEnabled.value) {
                setGridPositionState(GridPosition.CENTER, GridExpandState.COLLAPSED)
                setVisibilityState(GridVisibilityState.FULLY_VISIBLE)
            }
        }
        "grid_collapse" -> {
            if (!farFieldEnabled.value) {
                setGridPositionState(GridPosition.CENTER, GridExpandState.COLLAPSED)
                setVisibilityState(GridVisibilityState.FULLY_VISIBLE)
            }
            // Runs whether or not far-field mode is on; tryEmit does not suspend, and its result
            // is ignored.
            alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation(message))
        }
        "featured_video_started_collapsed_state" -> {
            if (hasNavBar) {
                setVisibilityState(GridVisibilityState.FULLY_VISIBLE)
            }
        }
        "featured_video_started_with_expansion" -> {
            // Without a nav bar, the grid dims while the video plays, and featured_video_stopped
            // restores it.
            if (!hasNavBar) {
                setVisibilityState(GridVisibilityState.DIMMED)
            }
            setPillsRowVisibilityState(PillsRowVisibilityState.PARTIALLY_DIMMED)
        }
        "featured_video_stopped" -> {
            if (!hasNavBar) {
                setVisibilityState(GridVisibilityState.FULLY_VISIBLE)
            }
            setPillsRowVisibilityState(PillsRowVisibilityState.NORMAL_OPACITY)
        }
        "hero_force_expand" -> {
            setPillsRowVisibilityState(PillsRowVisibilityState.FULLY_DIMMED)
        }
        "grid_expand" -> {
            // The grid moves to BOTTOM, yet its expand state is set to COLLAPSED.
            setGridPositionState(GridPosition.BOTTOM, GridExpandState.COLLAPSED)
            if (hasNavBar) {
                setVisibilityState(GridVisibilityState.DIMMED)
            }
            alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation(message))
        }
        "farfield_multi_row_grid_active" -> {
            setPillsRowVisibilityState(PillsRowVisibilityState.FULLY_DIMMED)
        }
        "focus_on_row_index" -> {
            // Without pills there is no pill row to dim or restore, so the message is ignored.
            if (!hasPills) return

            (data as? Int)?.let { rowIndex ->
                if (rowIndex == 0) {
                    setPillsRowVisibilityState(PillsRowVisibilityState.NORMAL_OPACITY)
                    _sceneflowMessage.emit("pill_row_reappeared" to "")
                }
                if (rowIndex >= 1) {
                    setPillsRowVisibilityState(PillsRowVisibilityState.FULLY_DIMMED)
                    _sceneflowMessage.emit("pill_row_disappeared" to null)
                }
            }
        }
    }
}
