/*
 * Shows a bar pinned to the top of the guide with the station group name of the topmost visible
 * station. The guide calls getBounds with each world viewport, and that call both pins the bar to
 * a fixed top strip and stores the viewport in Compose state. Composition reads that state, so
 * each new viewport restarts a delayed lookup that maps the viewport's start on the station axis
 * to a station index and publishes that station's group name.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import androidx.compose.ui.util.trace
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import com.amazon.tv.livetv.core.epg.StationGroupDivider
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logError
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.getIndexForStationDimensionOffset
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class StickyStationGroupDividerComposable(
    private val configuration: StationListConfiguration,
    private val stations: List<StationInfo>,
    private val interposedOffsetRegistry: InterposedOffsetRegistry
) : ComposableGuideItem {

    /**
     * Written by getBounds and read during composition; it stays null until the first getBounds
     * call, and until then the initial text is kept.
     */
    private val currentWorldViewport = mutableStateOf<StationListBounds?>(null)

    @Composable
    override fun Compose() {
        trace("StickyStationGroupDivider.Compose") {
            // Track the hosting overlay size (viewport size)
            val overlaySize = remember { mutableStateOf(Size.Zero) }

            // Use debounced and cached station group calculation
            val stationGroupText = rememberDebouncedStationGroup(
                viewport = currentWorldViewport.value,
                configuration = configuration,
                stations = stations,
                interposedOffsetRegistry = interposedOffsetRegistry
            )

            // Full-screen sticky overlay with zIndex so it draws above station rows
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(3f)
                    .onSizeChanged { overlaySize.value = it.toSize() },
                contentAlignment = Alignment.TopStart
            ) {
                // Render the divider bar with the current group name
                StationGroupDivider(stationGroupText.value)
            }
        }
    }

    /**
     * Station group calculation with debouncing and caching.
     * The group name is only recalculated once viewport changes settle.
     */
    @Composable
    private fun rememberDebouncedStationGroup(
        viewport: StationListBounds?,
        configuration: StationListConfiguration,
        stations: List<StationInfo>,
        interposedOffsetRegistry: InterposedOffsetRegistry,
        debouncePeriod: Long = 100L
    ): State<String> {
        // Starts with the first station's group name, or "All" when the list is empty or that name
        // is null, so the bar is never blank before the first lookup.
        val stationGroupText = remember { mutableStateOf(stations.firstOrNull()?.stationGroupDisplayName ?: "All") }
        
        // Keyed on the viewport, so each new viewport cancels the running coroutine and starts a
        // fresh one. The flow below only ever sees this one captured value, so a lookup runs only
        // if the viewport stays unchanged for debouncePeriod milliseconds (100 by default).
        LaunchedEffect(viewport) {
            // With no viewport yet or no stations there is nothing to map, and the current text is
            // kept.
            if (viewport == null) return@LaunchedEffect
            if (stations.isEmpty()) return@LaunchedEffect
            
            // Debounce rapid viewport changes during scrolling
            snapshotFlow { viewport }
                .distinctUntilChanged()
                .debounce(debouncePeriod)
                .collect { debouncedViewport ->
                    try {
                        // The viewport's begin on the station axis is its top edge, so the station
                        // found at that offset is the one whose group the bar names.
                        val index = getIndexForStationDimensionOffset(
                            debouncedViewport.stationDimensionBegin,
                            configuration,
                            stations.size,
                            interposedOffsetRegistry
                        )
                        
                        // An index outside the list leaves the previous text in place, and a
                        // station with no group name shows "All".
                        if (index in stations.indices) {
                            stationGroupText.value = stations[index].stationGroupDisplayName ?: "All"
                        }
                    } catch (e: Exception) {
                        // Fallback to prevent crashes during scrolling
                        logError { "Error calculating station index: ${e.message}" }
                        // Any failure in the lookup is logged and the bar falls back to "All"
                        // instead of keeping the previous name.
                        stationGroupText.value = "All"
                    }
                }
        }
        
        return stationGroupText
    }
    /**
     * Besides returning bounds, this records the viewport that drives the lookup in composition.
     * The bounds start at 0,0, span out to the viewport's programDimensionEnd and down to the
     * configured divider height, and are locked in both dimensions. Example: a viewport ending at
     * 1920 with a 48 px divider gives 0 to 1920 by 0 to 48.
     */
    override fun getBounds(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration
    ): StationListBounds {
        // Track the current world viewport so the sticky text can follow it
        currentWorldViewport.value = worldViewport

        // Pin at top with height equal to station group divider size.
        return StationListBounds(
            programDimensionBegin = 0f,
            stationDimensionBegin = 0f,
            programDimensionEnd = worldViewport.programDimensionEnd,
            stationDimensionEnd = configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx,
            lockedProgramDimension = true,
            lockedStationDimension = true
        )
    }

    override val contentType: Any
        get() = ComposableGuideItem.Type.HEADER_STATION_GROUP_DIVIDER

    companion object
}
