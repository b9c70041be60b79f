/*
 * Renders two parts of the Live TV guide, each driven by state flows read from a shared
 * LiveViewModel. EpgBlockComponent stacks a pill row, a collapsible browse tile row and a
 * fixed-size station list. RecommendedForYouRowComponent shows a single tile row built from the
 * hero row state. Both emit an init checkpoint, then wrap their layout in a traced compose
 * checkpoint, and both apply the same X/Y offsets. The view model is passed as the interaction
 * handler to every child, so user input goes back to the same object whose flows redraw the UI.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.emitCheckpoint
import com.amazon.ftv.testemetry.emitTracedCheckpoint
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.livetv.corev2.ui.common.compose.ExpandableSection
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.compose.PillRow
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationList
import com.amazon.tv.livetv.corev2.ui.tilerow.compose.LiveCardTileRow

@Composable
fun EpgBlockComponent(
        viewModel: LiveViewModel,
        modifier: Modifier = Modifier,
) {
    // This sits in the composable body, so it fires each time the function runs, including
    // recompositions, and not only on first display.
    emitCheckpoint(
        null,
        CheckpointData(LiveUiCheckpoints.EPG_INIT)
    )
    // collectAsStateWithLifecycle gathers updates only while the lifecycle is at least STARTED, so
    // the guide stops reacting to the flows while hidden.
    val pillRowComponentState by viewModel.pillRowComponentState.collectAsStateWithLifecycle()
    val browseRowComponentState by viewModel.browseRowTileState.collectAsStateWithLifecycle()
    // Recomputed whenever the pill state changes: selecting All or AddChannel collapses the browse
    // row, and any other pill expands it.
    val isBrowseRowVisible = pillRowComponentState.selectedPill !in listOf(GuidePill.All, GuidePill.AddChannel)
    val stationListComponentState by viewModel.stationListComponentState.collectAsStateWithLifecycle()
    // remember keeps one FocusRequester across recompositions, so focus requests always reach the
    // station list node it is attached to below.
    val stationListFocusRequester = remember { FocusRequester() }

    // use closes the traced checkpoint once the block returns, so the trace covers building this
    // layout.
    emitTracedCheckpoint(
        null,
        CheckpointData(LiveUiCheckpoints.EPG_COMPOSE)
    ).use {
        Box(
            modifier = modifier
                .semantics { testTag = "EpgBlock:Root" }
                .offset(
                    x = EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_X_OFFSET,
                    y = EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_Y_OFFSET,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Live TV Guide tab
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PillRow(
                    componentState = pillRowComponentState,
                    viewInteractionHandler = viewModel,
                )
                // The browse row is inserted here, so when it expands or collapses, the station
                // list below shifts vertically.
                ExpandableSection(
                    isExpanded = isBrowseRowVisible,
                ) {
                    LiveCardTileRow(
                        state = browseRowComponentState,
                        modifier = Modifier.semantics { testTag = "EpgBlock:BrowseRow" },
                        interactionHandler = viewModel,
                    )
                }
                // The station list is given a fixed height and width, so its size stays the same
                // whether the browse row above is shown or hidden.
                Box(
                    modifier = Modifier
                        .height(EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_STATION_LIST_HEIGHT)
                        .width(EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_STATION_LIST_WIDTH)
                        .semantics { testTag = "EpgBlock:StationList" },
                    contentAlignment = Alignment.TopStart
                ) {
                    StationList(
                        componentState = stationListComponentState,
                        viewInteractionHandler = viewModel,
                        modifier = Modifier.focusRequester(stationListFocusRequester),
                    )
                }
            }
        }
    }
}

@Composable
fun RecommendedForYouRowComponent(
    viewModel: LiveViewModel,
    modifier: Modifier = Modifier,
) {
    emitCheckpoint(null, CheckpointData(LiveUiCheckpoints.RFYR_INIT))

    val heroRowComponentState by viewModel.heroRowComponentState.collectAsStateWithLifecycle()
    // Follows the same init-then-traced-compose checkpoint pattern as the guide block, using the
    // RFYR checkpoint IDs.
    emitTracedCheckpoint(null, CheckpointData(LiveUiCheckpoints.RFYR_COMPOSE)).use {
        Box(
            modifier = modifier
                .semantics { testTag = "EpgBlock:HeroRow" }
                .offset(
                    x = EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_X_OFFSET,
                    y = EpgBlockComponentConstants.GUIDE_TAB_DEFAULT_Y_OFFSET,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the browse row, this tile row gets no test tag of its own; tests find it
            // through the enclosing box's HeroRow tag.
            LiveCardTileRow(
                state = heroRowComponentState,
                interactionHandler = viewModel,
            )
        }
    }
}
