package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import android.content.Context

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.corev2.data.common.ProgramInfo
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction

/** Platform interactions emitted by the StationList LazyLayout. */
sealed class StationListInteraction : ViewInteraction {
    /** A station item has taken focus. */
    data class StationFocused(private val stationInfo: StationInfo) : StationListInteraction()

    /** A program item has taken focus. */
    data class ProgramFocused(val stationInfo: StationInfo, private val program: ProgramInfo) :
        StationListInteraction()

    /** The focus state of the component has changed. */
    data class ComponentFocusChanged(
        private val isFocused: Boolean,
        val hasFocus: Boolean,
        val componentId: String,
    ) : StationListInteraction()

    /** A station item has been clicked. */
    data class StationClicked(private val stationInfo: StationInfo, private val isFavorite: Boolean) :
        StationListInteraction()

    /** A program item has been clicked. */
    data class ProgramClicked(
        private val context: Context,
        val stationInfo: StationInfo,
        private val program: ProgramInfo,
    ) : StationListInteraction()

    /** A station item context menu has been triggered. */
    data class ContextMenuRequested(
        private val stationInfo: StationInfo,
        private val program: ProgramInfo,
    ) : StationListInteraction()

    /** Focus is leaving the station list in the given direction. */
    data class StationListEgress(
        val stationDirection: StationDirection,
        val navigationDirection: Direction,
        val componentId: String,
    ) : StationListInteraction()
}
