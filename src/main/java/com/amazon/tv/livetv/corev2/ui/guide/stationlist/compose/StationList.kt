/*
 * Draws a scrollable station grid with a Compose LazyLayout. Its measure pass asks a
 * StationListItemProvider for the items that intersect the current viewport, then places them
 * relative to the scroll offset held in StationListState. Modifiers feed that state: focused-cell
 * bounds go to onItemFocused, key codes become a Direction and a scroll repeat count, and
 * component focus changes go to the ViewInteractionHandler. The provider receives the state's
 * offset through initScrollState before layout runs. Checkpoints are emitted on composition and
 * around each measure pass.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.onFocusedBoundsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Constraints
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.ftv.testemetry.toCheckpointData
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListInteraction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListItemProvider
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.VisibleItemBounds
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListComponentState
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListState

/**
 * The opt-in is needed because LazyLayout and onFocusedBoundsChanged are experimental foundation
 * APIs.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StationList(
    componentState: StationListComponentState,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier = Modifier,
) {
    // This sits directly in the composable body, so the checkpoint fires on every recomposition,
    // not only the first.
    StationListCheckpoints.SL_INIT.toCheckpointData()
        .data("configuration", componentState.configuration)
        .emit()
    // The state is keyed on configuration and filter, so a change to either yields a fresh
    // StationListState with its own offset and direction.
    val state = rememberStationListState(
        configuration = componentState.configuration,
        activeFilter = componentState.currentGuideFilter,
    )
    // A new provider is constructed on each recomposition, and each one is given the state's
    // offset so that it reads the same scroll position the measure pass uses.
    val itemProvider = rememberItemProvider(
        configuration = componentState.configuration,
        stationInfoRepository = componentState.stationInfoRepository,
        stations = componentState.stations,
        activeFilter = componentState.currentGuideFilter,
        componentId = componentState.componentId,
        viewInteractionHandler = viewInteractionHandler,
        interposedOffsetRegistry = componentState.interposedOffsetRegistry,
    ).also { it.initScrollState(state.offset) }

    // A mutable-state reference to the LazyLayout's LayoutCoordinates instance, used to obtain
    // the active cell bounds in onFocusedBoundsChanged().
    val lazyLayoutCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // The provider lambda returns whichever provider the latest composition built.
    LazyLayout(
        itemProvider = { itemProvider },
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .onGloballyPositioned { lazyLayoutCoords.value = it }
            .onFocusedBoundsChanged { newFocusedCellCoords ->
                // If both lazyLayoutCoords & newFocusedCellCoords are available, determine the
                // cell bounds relative to the LazyLayout's coordinate space and notify the state.
                val lazyLayoutCoordsVal = lazyLayoutCoords.value
                // The LazyLayout coordinates stay null until the first global positioning, and the
                // focused coordinates are null when focus leaves the list, so both checks are
                // needed before computing bounds.
                if (newFocusedCellCoords != null && lazyLayoutCoordsVal != null) {
                    // Note, the newFocusedCellCoords are the LayoutCoordinates of the item/cell
                    // being focused
                    val relativeBounds =
                        lazyLayoutCoordsVal.localBoundingBoxOf(newFocusedCellCoords, false)
                    // The bounds come from localBoundingBoxOf with clipping disabled, so a
                    // partially visible cell still reports its full extent in the LazyLayout's
                    // space.
                    state.onItemFocused(
                        boundsInStationList = relativeBounds,
                        stationDirection = componentState.configuration.stationDimension.stationDirection,
                    )
                }
            }
            .onKeyEvent {
                // The raw Android key code is mapped to a Direction according to the
                // configuration, and the state records it for the next measure pass.
                state.onDirection(
                    Direction.fromKeyCode(
                        configuration = componentState.configuration,
                        keyCode = it.nativeKeyEvent.keyCode,
                    )
                )
                // process scroll events
                state.onScroll(it.nativeKeyEvent.repeatCount)
                // Returning false leaves the event unconsumed, so normal focus traversal still
                // moves between cells.
                false // don't consume the key event
            }
            .onFocusChanged { focusState ->
                viewInteractionHandler.onViewInteraction(
                    StationListInteraction.ComponentFocusChanged(
                        isFocused = focusState.isFocused,
                        hasFocus = focusState.hasFocus,
                        componentId = componentState.componentId,
                    )
                )
            },
        measurePolicy = { constraints: Constraints ->
            val offset = state.offset.value
            val (offsetX, offsetY) = offset
            val checkpoint = StationListCheckpoints.SL_COMPOSE.toCheckpointData()
                .data("offset", offset)
            val scope = Testemetry.get().emitTracedCheckpoint(checkpoint)
            scope.use {
                // This runs first in every pass, so the state holds the current constraints and
                // the provider's program-block and header offsets before any items are fetched.
                state.updateConstraints(
                    constraints = constraints,
                    programBlockOffset = itemProvider.getProgramBlockOffset(),
                    headerOffset = itemProvider.getStationItemsOffset(),
                )
                // The viewport is expressed in world coordinates. For example, an offset of (300,
                // 120) with max constraints of 1920x1080 gives Rect(300, 120, 2220, 1200).
                val visibleBounds = Rect(
                    left = offsetX,
                    top = offsetY,
                    right = offsetX + constraints.maxWidth,
                    bottom = offsetY + constraints.maxHeight,
                )
                // Each result pairs an item index with its world bounds and per-axis lock flags;
                // the state's current direction is passed along with the viewport.
                val placeables = itemProvider.getVisibleItems(
                    cartesianWorldViewport = visibleBounds,
                    direction = state.direction.value,
                )
                    .map { (index, item: VisibleItemBounds) ->
                        val position: Rect = item.bounds
                        // A locked axis is not shifted by the scroll offset, so the item keeps its
                        // world coordinate on that axis on screen.
                        val lockedXCoordinates: Boolean = item.lockedXCoordinates
                        val lockedYCoordinates: Boolean = item.lockedYCoordinates
                        // Calculate the item's display position by converting its bounds to the
                        // LazyLayout's coordinate space and then offsetting them accordingly.
                        val xOffset = if (lockedXCoordinates) 0f else offsetX
                        // For example, an item at topLeft (500, 40) with only Y locked and an
                        // offset of (300, 120) is placed at (200, 40).
                        val yOffset = if (lockedYCoordinates) 0f else offsetY
                        // This offset is subtracted from topLeft to give the screen position
                        // passed to placeRelative.
                        val positionOffset = Offset(xOffset, yOffset)
                        // Measure the items and return a list of placeables that should be
                        // drawn on screen.
                        measure(
                            index = index,
                            constraints = Constraints.fixed(
                                position.width.toInt(),
                                position.height.toInt(),
                            ),
                        ) to (position.topLeft - positionOffset)
                    }

                // The layout always takes the maximum constraints; items are placed at their
                // truncated integer positions.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    // Place the measured items on screen.
                    placeables.forEach { (itemPlaceables, position) ->
                        itemPlaceables.forEach { placeable ->
                            placeable.placeRelative(position.x.toInt(), position.y.toInt())
                        }
                    }
                }
            }
        },
    )
}

/**
 * Builds a StationListItemProvider directly from the given arguments, with no remember around it,
 * so each call returns a new instance.
 */
@Composable
fun rememberItemProvider(
    configuration: StationListConfiguration,
    stationInfoRepository: StationInfoRepository,
    stations: List<StationInfo>,
    activeFilter: GuideFilter,
    componentId: String,
    viewInteractionHandler: ViewInteractionHandler,
    interposedOffsetRegistry: InterposedOffsetRegistry,
): StationListItemProvider = StationListItemProvider(
    configuration = configuration,
    stationInfoRepository = stationInfoRepository,
    stations = stations,
    activeFilter = activeFilter,
    componentId = componentId,
    viewInteractionHandler = viewInteractionHandler,
    interposedOffsetRegistry = interposedOffsetRegistry,
)

/**
 * Keeps one StationListState across recompositions and replaces it with a new empty one only when
 * the configuration or the active filter changes.
 */
@Composable
fun rememberStationListState(
    configuration: StationListConfiguration,
    activeFilter: GuideFilter,
): StationListState = remember(configuration, activeFilter) {
    StationListState()
}
