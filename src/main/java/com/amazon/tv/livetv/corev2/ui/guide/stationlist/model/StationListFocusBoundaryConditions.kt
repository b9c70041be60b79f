package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

/**
 * Represents Station List's focus's logical position. It accounts for both horizontal & vertical boundary positions.
 */
data class StationListFocusBoundaryConditions(
    val isFirstStation: Boolean = false,
    val isLastStation: Boolean = false,
    val isFirstProgram: Boolean = false,
    val isLastProgram: Boolean = false
)
