/*
 * Builds the view model for a live TV launcher screen with a hero tile row, a guide pill row, a
 * browse tile row and a station list, each exposed as a StateFlow of component state for the UI to
 * collect. Stations come from StationLoader on an io-backed scope. The hero row loads once at
 * construction. The pill row, browse row and station list all derive from GuidePillRepository's
 * shared pill state, so choosing a pill reloads the browse row and station list with the matching
 * GuideFilter. onViewInteraction routes each interaction by type: focus and egress events update
 * activeComponentId, while clicks tune through ProgramClickedUseCase or open the channel manager.
 */
package com.amazon.tv.launcher.live

import android.util.Log
import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneWidth
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.live.data.GuidePillRepository
import com.amazon.tv.launcher.live.data.StationLoader
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickResult
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCase
import com.amazon.tv.livetv.corev2.logging.logDebug
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher
import com.amazon.tv.livetv.corev2.ui.ActiveComponentLinearSelector
import com.amazon.tv.livetv.corev2.ui.SelectableComponent
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowEgressDirection
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowInteraction
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.model.PillRowComponentState
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListInteraction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListComponentState
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowEgressDirection
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowInteraction
import com.amazon.tv.livetv.corev2.ui.tilerow.model.StationTileData
import com.amazon.tv.livetv.corev2.ui.tilerow.model.TileRowComponentState
import com.amazon.tv.livetv.corev2.ui.tilerow.model.TileRowData
import com.amazon.tv.util.Utils
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class LiveViewModel(
    private val stationInfoRepository: StationInfoRepository,
    private val stationLoader: StationLoader,
    private val launcherContext: LauncherContext,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val interposedOffsetRegistry: InterposedOffsetRegistry,
    guidePillRepository: GuidePillRepository,
    private val programClickedUseCase: ProgramClickedUseCase,
    private val liveTvLauncher: LiveTvLauncher,
) : LauncherContext by launcherContext,
    VM,
    ViewInteractionHandler {

    /**
     * Adds the io coroutine context to the lifecycle scope, so every stateIn below collects its
     * upstream, including station loads, on that context and is cancelled together with the
     * lifecycle scope's job.
     */
    private val ioScope = lifecycleScope + coroutineContextProvider.io

    override val precomposeReady = MutableStateFlow(false)

    /**
     * Currently active or focused component.
     */
    val activeComponentId = MutableStateFlow<String?>(null)

    /**
     * Find the next active component id based on the current active component.
     */
    private val activeComponentLinearSelector = ActiveComponentLinearSelector(
        linkedSetOf(
            SelectableComponent("heroRow"),
            SelectableComponent("pill row"),
            SelectableComponent("browseRow"),
            SelectableComponent("station list"),
        ),
    )

    /**
     * Selected tile index of the hero row; it is combined with the loaded data below, and each
     * emitted state carries a callback that writes the UI's selection back here.
     */
    private val heroRowSelectedTileIndex = MutableStateFlow(0)
    /**
     * One-shot flow that loads up to 10 unfiltered stations and emits a single TileRowData.
     * SharingStarted.Eagerly starts the load in ioScope as soon as the view model is built,
     * whether or not anything collects. Because the flow completes after one emission, the hero
     * stations are never reloaded; until the load finishes, the value is an empty row with the
     * same title.
     */
    private val heroRowDataOnce =
        flow {
            // Skips the Log call entirely when Logger has INFO disabled for this tag.
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Loading stations for hero row")
            }
            val stations = loadTileStationsWithFilter(GuideFilter.All)
            emit(
                stations.toTileRowData("Recommended for you"),
            )
        }.stateIn(
            ioScope,
            SharingStarted.Eagerly,
            TileRowData("Recommended for you", emptyList()),
        )

    /**
     * Seed for heroRowComponentState; it reads heroRowSelectedTileIndex once at construction, when
     * it is still 0, and uses the same write-back callback as the combined states.
     */
    private val initialHeroRowState =
        TileRowComponentState(
            tileRowData = TileRowData("Recommended for you", emptyList()),
            selectedIndex = heroRowSelectedTileIndex.value,
            updateSelectedIndex = { heroRowSelectedTileIndex.value = it },
        )

    /**
     * Emits a fresh TileRowComponentState whenever either the hero data or the selected index
     * changes. For example, selecting tile 3 writes 3 into heroRowSelectedTileIndex, and combine
     * re-emits the same data with selectedIndex 3. WhileSubscribed runs this combine only while
     * the UI collects, but the data source underneath stays eagerly loaded.
     */
    val heroRowComponentState =
        heroRowDataOnce.combine(
            heroRowSelectedTileIndex,
        ) { heroRowData, selectedIndex ->
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Hero data or selected index changed, updating state")
            }
            TileRowComponentState(
                tileRowData = heroRowData,
                selectedIndex = selectedIndex,
                updateSelectedIndex = { heroRowSelectedTileIndex.value = it },
            )
        }.stateIn(
            ioScope,
            SharingStarted.WhileSubscribed(),
            initialHeroRowState,
        )

    /**
     * Single source shared by the pill row, the station list and the browse row, each reading its
     * available and selected pills.
     */
    private val pillState = guidePillRepository.pillState

    /**
     * Seed shown before the repository's pill state arrives: a single All pill, also selected,
     * matching the GuideFilter.All used by the station list seed.
     */
    private val initialPillRowComponentState =
        PillRowComponentState(
            pills = listOf(GuidePill.All),
            selectedPill = GuidePill.All,
            onPillSelected = { selected -> guidePillRepository.updateSelectedPill(selected) },
            componentId = "pill row",
        )
    /**
     * Maps each pill state into a row of its available pills and the selected one. Selecting a
     * pill calls back into the repository, which updates pillState and so drives this flow, the
     * browse row and the station list.
     */
    val pillRowComponentState =
        pillState
            .map {
                PillRowComponentState(
                    pills = it.available,
                    selectedPill = it.selected,
                    onPillSelected = { selected -> guidePillRepository.updateSelectedPill(selected) },
                )
            }.stateIn(
                ioScope,
                SharingStarted.WhileSubscribed(),
                initialPillRowComponentState,
            )

    /**
     * Seed for the station list before the first load: no stations, the All filter, the shared
     * configuration and the offset registry.
     */
    private val initialStationListComponentState =
        StationListComponentState(
            configuration = STATION_LIST_CONFIGURATION,
            stationInfoRepository = stationInfoRepository,
            stations = emptyList(),
            currentGuideFilter = GuideFilter.All,
            componentId = "station list",
            interposedOffsetRegistry = interposedOffsetRegistry,
        )

    /**
     * Reloads up to 100 stations when the selected pill changes. distinctUntilChangedBy drops pill
     * states with an unchanged selection, such as a change in available pills only. debounce(300)
     * waits for 300 ms of quiet, so stepping quickly through pills A, B and C loads only C.
     * Because this is map rather than mapLatest, a load already running is not cancelled by a
     * newer selection.
     */
    val stationListComponentState =
        pillState
            .distinctUntilChangedBy { it.selected }
            .debounce(300)
            .map { state ->
                val stations = loadStationsWithFilter(GuideFilter.fromGuidePill(state.selected))
                StationListComponentState(
                    configuration = STATION_LIST_CONFIGURATION,
                    stationInfoRepository = stationInfoRepository,
                    stations = stations,
                    currentGuideFilter = GuideFilter.fromGuidePill(state.selected),
                    componentId = "station list",
                    interposedOffsetRegistry = interposedOffsetRegistry,
                )
            }.stateIn(
                ioScope,
                SharingStarted.WhileSubscribed(),
                initialStationListComponentState,
            )

    /**
     * Selected tile index of the browse row; it is not reset when the pill changes, so new row
     * data is combined with whatever index was last written.
     */
    private val browseRowSelectedTileIndex = MutableStateFlow(0)
    /**
     * Unlike the station list, every pill state passes through here, so a change in available
     * pills with the same selection also reloads the row after the 300 ms debounce. mapLatest
     * cancels an in-progress load when a newer state arrives, so only the latest selection's
     * stations are emitted. This flow is cold and runs only through browseRowTileState.
     */
    private val browseRowTileRowData =
        pillState
            .debounce(300)
            .mapLatest { state ->
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Pill availability or selection changed, updating browse row")
                }
                val stations = loadTileStationsWithFilter(filter = GuideFilter.fromGuidePill(state.selected))
                stations.toTileRowData("Browse row")
            }

    /**
     * Seed before the first browse load: an empty row titled "Browse row", the index read once at
     * construction (0), and the write-back callback.
     */
    private val initialBrowseRowData =
        TileRowComponentState(
            tileRowData = TileRowData("Browse row", emptyList()),
            selectedIndex = browseRowSelectedTileIndex.value,
            updateSelectedIndex = { browseRowSelectedTileIndex.value = it },
        )
    /**
     * Emits a new state whenever the loaded row data or the selected index changes. With
     * WhileSubscribed, the upstream, and so the station load, starts on the first subscriber and
     * restarts when subscribers leave and come back.
     */
    val browseRowTileState =
        browseRowTileRowData
            .combine(
                browseRowSelectedTileIndex,
            ) { newData, selectedIndex ->
                TileRowComponentState(
                    tileRowData = newData,
                    selectedIndex = selectedIndex,
                    updateSelectedIndex = { browseRowSelectedTileIndex.value = it },
                )
            }.stateIn(
                ioScope,
                SharingStarted.WhileSubscribed(),
                initialBrowseRowData,
            )

    /**
     * Loads the first 100 stations with no program window, for the full station list.
     */
    private suspend fun loadStationsWithFilter(filter: GuideFilter): List<StationInfo> =
        stationLoader.load(
            guideFilter = filter,
            stationWindow = GuideStationWindow(0, 100),
            stationTypeName = "stations",
        )

    /**
     * Loads at most 10 stations, with a program window of one program over the next day,
     * starting at the time of each call.
     */
    private suspend fun loadTileStationsWithFilter(filter: GuideFilter): List<StationInfo> =
        stationLoader.load(
            guideFilter = filter,
            stationWindow = GuideStationWindow(0, 10),
            programWindow = GuideProgramWindow(
                start = RawTimeValue.fromNow(),
                duration = RawTimeValue(86400, 0),
                limit = 1,
            ),
            stationTypeName = "tile stations",
        )

    /**
     * Handles focus, egress and click interactions of the pill row.
     */
    private fun onPillRowInteraction(pillRowInteraction: PillRowInteraction): Boolean {
        // Every branch falls through to return false; the cases differ only in their effects on
        // activeComponentId and the channel manager.
        logInfo { "Pill row interaction: $pillRowInteraction" }
        when (pillRowInteraction) {
            is PillRowInteraction.PillFocusChanged -> {
                // Acts only when focus is gained by a component that is not already active. Losing
                // focus leaves activeComponentId unchanged. The comparison mainly avoids the log
                // line, since a StateFlow ignores a write of an equal value anyway.
                if (pillRowInteraction.hasFocus && activeComponentId.value != pillRowInteraction.componentId) {
                    val currentActiveId = activeComponentId.value
                    logInfo {
                        "Component pill row ${pillRowInteraction.componentId} gained focus but current active component id " +
                            "is $currentActiveId, setting active component id to ${pillRowInteraction.componentId}"
                    }
                    activeComponentId.value = pillRowInteraction.componentId
                }
            }

            is PillRowInteraction.PillRowEgress -> {
                // Only UP and DOWN egress move the active component; other directions hit the
                // empty else and leave it as is. The selector resolves the egressing id and
                // direction against the set heroRow, pill row, browseRow, station list that it was
                // given at construction.
                when (pillRowInteraction.direction) {
                    PillRowEgressDirection.UP, PillRowEgressDirection.DOWN -> {
                        // to update the current active component based on egressed pill row
                        val newActiveId =
                            activeComponentLinearSelector.findNextComponentId(
                                pillRowInteraction.componentId,
                                ActiveComponentLinearSelector.Direction.fromPillRowEgressDirection(pillRowInteraction.direction),
                            )
                        logInfo {
                            "Egress from pill row ${pillRowInteraction.componentId}, " +
                                "update active component to $newActiveId"
                        }
                        activeComponentId.value = newActiveId
                    }

                    else -> {}
                }
            }

            is PillRowInteraction.PillClicked -> {
                // Only the AddChannel pill triggers an action here; choosing any other pill goes
                // through onPillSelected in the row state, not through this handler.
                if (pillRowInteraction.pill is GuidePill.AddChannel) {
                    liveTvLauncher.openChannelManager()
                }
            }
        }
        return false
    }

    /**
     * Returns true only when a clicked program ends up tuned, and false for every other
     * interaction.
     */
    private fun onStationListInteraction(stationListInteraction: StationListInteraction): Boolean {
        logInfo { "Station list interaction: $stationListInteraction" }
        when (stationListInteraction) {
            is StationListInteraction.ProgramFocused -> {
                logInfo { "Station list station focused = ${stationListInteraction.stationInfo.stationId}" }
            }

            is StationListInteraction.ProgramClicked -> {
                // A station with no content id cannot be tuned, so the click returns false without
                // calling the use case.
                val contentId = stationListInteraction.stationInfo.contentId ?: return false
                // Passes the same arguments as a tile click; a Tuned result gives true, and any
                // other ProgramClickResult gives false.
                return when (programClickedUseCase(true, contentId.toLong(), "BGN")) {
                    is ProgramClickResult.Tuned -> true
                    else -> false
                }
            }

            is StationListInteraction.ComponentFocusChanged -> {
                // Same focus rule as the pill row: the id is written only when focus is gained by
                // a component other than the active one.
                if (stationListInteraction.hasFocus && activeComponentId.value != stationListInteraction.componentId) {
                    val currentActiveId = activeComponentId.value
                    logInfo {
                        "Component station list ${stationListInteraction.componentId} gained focus but current active " +
                            "component id is $currentActiveId, setting active component id to " +
                            stationListInteraction.componentId
                    }
                    activeComponentId.value = stationListInteraction.componentId
                }
            }

            is StationListInteraction.StationListEgress -> {
                // Only two egress cases change the active component: vertical movement with
                // BACKWARD_SD (marked UP) and horizontal movement with BACKWARD_PD (marked LEFT).
                // Both branches ask the selector with a direction derived from the same pair, so
                // they differ only in which pair matches. Any other egress from the list leaves
                // activeComponentId unchanged.
                if (stationListInteraction.stationDirection == StationDirection.VERTICAL &&
                    stationListInteraction.navigationDirection == com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction.BACKWARD_SD
                ) {
                    // UP
                    val newActiveId =
                        activeComponentLinearSelector.findNextComponentId(
                            stationListInteraction.componentId,
                            ActiveComponentLinearSelector.Direction.fromStationListEgressDirection(
                                stationDirection = stationListInteraction.stationDirection,
                                navigationDirection = stationListInteraction.navigationDirection,
                            ),
                        )
                    logInfo {
                        "Egress from station list ${stationListInteraction.componentId} , update active " +
                            "component to $newActiveId"
                    }
                    activeComponentId.value = newActiveId
                } else if (stationListInteraction.stationDirection == StationDirection.HORIZONTAL &&
                    stationListInteraction.navigationDirection == com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction.BACKWARD_PD
                ) {
                    // LEFT
                    val newActiveId =
                        activeComponentLinearSelector.findNextComponentId(
                            stationListInteraction.componentId,
                            ActiveComponentLinearSelector.Direction.fromStationListEgressDirection(
                                stationDirection = stationListInteraction.stationDirection,
                                navigationDirection = stationListInteraction.navigationDirection,
                            ),
                        )
                    logInfo {
                        "Egress from station list ${stationListInteraction.componentId} , update active " +
                            "component to $newActiveId"
                    }
                    activeComponentId.value = newActiveId
                }
            }

            else -> {
                // Remaining station list interactions are only logged; ProgramFocused above is
                // also only logged and changes no state.
                logInfo { "Unhandled ViewInteraction: $stationListInteraction" }
            }
        }
        return false
    }

    /**
     * Every TileRowInteraction is routed here, so tile events from any tile row land in this one
     * handler and are told apart only by componentId; returns true only for a tile click.
     */
    private fun onTileRowInteraction(tileRowInteraction: TileRowInteraction): Boolean {
        logInfo { "Tile row interaction: $tileRowInteraction" }
        when (tileRowInteraction) {
            is TileRowInteraction.TileFocusChanged -> {
                if (tileRowInteraction.hasFocus && activeComponentId.value != tileRowInteraction.componentId) {
                    val currentActiveId = activeComponentId.value
                    logInfo {
                        "Component tile row ${tileRowInteraction.componentId} gained focus but current active component " +
                            "id is $currentActiveId, setting active component id to " +
                            tileRowInteraction.componentId
                    }
                    activeComponentId.value = tileRowInteraction.componentId
                }
            }
            is TileRowInteraction.TileClicked -> {
                logInfo { "Tile clicked: ${tileRowInteraction.tile.displayName}" }
                // The click returns true whatever the use case returns, whereas the station list
                // returns true only for a Tuned result.
                programClickedUseCase(true, tileRowInteraction.tile.contentId.toLong(), "BGN")
                return true
            }
            is TileRowInteraction.TileRowEgress -> {
                when (tileRowInteraction.direction) {
                    // Same rule as the pill row: only vertical egress moves the active component,
                    // with the direction converted from TileRowEgressDirection.
                    TileRowEgressDirection.UP, TileRowEgressDirection.DOWN -> {
                        // to update the current active component based on egressed tile row
                        val newActiveId =
                            activeComponentLinearSelector.findNextComponentId(
                                tileRowInteraction.componentId,
                                ActiveComponentLinearSelector.Direction.fromTileRowEgressDirection(tileRowInteraction.direction),
                            )
                        logInfo {
                            "Egress from tile row ${tileRowInteraction.componentId}, " +
                                "update active component to $newActiveId"
                        }
                        activeComponentId.value = newActiveId
                    }

                    else -> {}
                }
            }
            else -> {
                logInfo { "Unhandled ViewInteraction: $tileRowInteraction" }
            }
        }
        return false
    }

    /**
     * Caps the row at 10 tiles while keeping order; for example, 15 stations give the first 10
     * tiles and 3 give 3. An empty list yields an empty row that still carries the title.
     */
    private fun List<StationInfo>.toTileRowData(title: String): TileRowData =
        TileRowData(title = title, this.take(10).map { StationTileData.fromStationInfo(it) })

    /**
     * Routes each interaction by type to the matching handler and returns that handler's result;
     * any other type is only logged and returns false.
     */
    override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
        logDebug { "onViewInteraction: $viewInteraction" }
        when (viewInteraction) {
            is PillRowInteraction -> {
                return onPillRowInteraction(viewInteraction)
            }
            is TileRowInteraction -> {
                return onTileRowInteraction(viewInteraction)
            }
            is StationListInteraction -> {
                return onStationListInteraction(viewInteraction)
            }
            else -> {
                logDebug { "Unhandled ViewInteraction: $viewInteraction" }
            }
        }
        return false
    }

    companion object {
        /**
         * Log tag built from the class's simple name through Utils.safeTag, used with
         * Logger.isLogEnabled before INFO logs.
         */
        private val TAG: String =
            Utils.safeTag(
                LiveViewModel::class.java.simpleName,
            )
        /**
         * Header size in the station direction: the small list item height plus the extra-small
         * spacing, taken as the raw Float of the Dp and doubled. For example, a 40 dp item with 4
         * dp spacing gives (40 + 4) * 2 = 88.
         */
        private val HEADER_STATION_DIRECTION_COORDINATE_SIZE_PX = CharcoalListItemHeight.Small.dp.plus(
            CharcoalSpacing.Spacing2XSmall.dp,
        ).value * 2
        /**
         * Same doubling in the program direction, using the large tombstone width plus the same
         * spacing.
         */
        private val HEADER_PROGRAM_DIRECTION_COORDINATE_SIZE_PX = TombstoneWidth.Large.dp.plus(
            CharcoalSpacing.Spacing2XSmall.dp,
        ).value * 2
        /**
         * The divider spans 1.5 units instead of 2. Multiplying a Float by the Double literal 1.5
         * yields a Double, so toFloat() brings it back to Float like the other sizes; with the
         * example above, (40 + 4) * 1.5 = 66.
         */
        private val DIVIDER_STATION_DIRECTION_COORDINATE_SIZE_PX =
            (
                CharcoalListItemHeight.Small.dp.plus(
                    CharcoalSpacing.Spacing2XSmall.dp,
                ).value * 1.5
            ).toFloat()
        /**
         * In the program direction the divider uses the same doubled width as the header.
         */
        private val DIVIDER_PROGRAM_DIRECTION_COORDINATE_SIZE_PX = TombstoneWidth.Large.dp.plus(
            CharcoalSpacing.Spacing2XSmall.dp,
        ).value * 2

        /**
         * Shared by the initial and the loaded station list states. Stations are laid out
         * vertically, each size pair takes the station-direction constant first, and each station
         * shows a count of 2 programs. RawTimeValue.fromNow() is evaluated once, when the
         * companion object is initialised, so every state built from this value has its program
         * dimension start at that moment.
         */
        val STATION_LIST_CONFIGURATION =
            StationListConfiguration(
                stationDimension =
                StationDimension(
                    stationDirection = StationDirection.VERTICAL,
                    stationHeaderSize =
                    StationListCoordinateSize(
                        HEADER_STATION_DIRECTION_COORDINATE_SIZE_PX,
                        HEADER_PROGRAM_DIRECTION_COORDINATE_SIZE_PX,
                    ),
                    stationGroupDividerSize =
                    StationListCoordinateSize(
                        DIVIDER_STATION_DIRECTION_COORDINATE_SIZE_PX,
                        DIVIDER_PROGRAM_DIRECTION_COORDINATE_SIZE_PX,
                    ),
                ),
                programDimension =
                CountProgramDimension(
                    RawTimeValue.fromNow(),
                    count = 2,
                ),
            )
    }

    override fun reset() {
        // The VM-qualified super call runs VM's reset; Kotlin requires this qualifier when more
        // than one supertype supplies a reset implementation. Nothing here clears
        // activeComponentId; resetActiveComponent does that separately.
        super<VM>.reset()
    }

    fun resetActiveComponent() {
        // Null means no component is active. Because null never equals a component id, the next
        // focus gain by any pill, tile or station list component sets it again.
        activeComponentId.value = null
    }
}
