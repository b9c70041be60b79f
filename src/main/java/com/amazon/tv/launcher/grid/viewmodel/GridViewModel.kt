/*
 * Runs a content grid screen. It turns view interactions into state flows, one-shot view commands
 * and sceneflow messages, and it advertises what is on screen to far-field voice control and to
 * the hint channel. onViewInteraction is the single entry point for view events. Each handler
 * either updates a StateFlow (grid data, position, visibility, pills, image loads) or emits into a
 * buffered SharedFlow. Visible-row snapshots come in through onVisibleRowsChange and become
 * screenMetadata, which feeds the CSM advertiser, the hint channel and the voice scroll handling.
 * Lifecycle callbacks start and stop the advertising, and onDestroy cancels the injected scope
 * handed to the ViewModel constructor.
 */
package com.amazon.tv.launcher.grid.viewmodel

import android.util.Log
import android.view.KeyEvent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective
import com.amazon.tv.analytics.Props
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker
import com.amazon.tv.csm.CSMContentAdvertiser
import com.amazon.tv.csm.FarFieldMetadata
import com.amazon.tv.csm.IndexedItem
import com.amazon.tv.csm.IndexedRow
import com.amazon.tv.csm.directives.FarFieldUIActionCallback
import com.amazon.tv.csm.directives.FarFieldViewActionProvider
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.HintFetchData
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.grid.domain.FilterPillRepository
import com.amazon.tv.launcher.grid.domain.GridRepository
import com.amazon.tv.launcher.grid.metric.GridMetricalytics
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.GridSource
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.model.PillListData
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.util.GridHintContextSupplier
import com.amazon.tv.launcher.grid.util.getObjectAtPosition as getGridObjectAtPosition
import com.amazon.tv.launcher.grid.util.getRowWithKey
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.ui.view.ListState
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.launcher.util.Debouncer
import com.amazon.tv.launcher.util.DebouncerProvider
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingForComposeGridFeature
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Pills
import com.amazon.tv.util.Utils
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One object serves as the grid view model, a lifecycle observer and the far-field action
 * provider, so every role shares the same flows. The init block starts the metric and collector
 * coroutines at construction, before any view attaches.
 */
class GridViewModel @Inject constructor(
  val miniDetailsViewModel: MiniDetailsViewModel,
  @VisibleForTesting
  internal val coroutineContextProvider: CoroutineContextProvider,
  private val gridRepository: GridRepository,
  private val filterPillRepository: FilterPillRepository,
  @VisibleForTesting
  internal val csmContentAdvertiser: CSMContentAdvertiser,
  private val sisiFarFieldFeatureUtil: SISIFarFieldFeatureUtil,
  @VisibleForTesting
  internal val voiceBrowseAnalyticsTracker: VoiceBrowseAnalyticsTracker,
  @VisibleForTesting
  internal val gridMetricalytics: GridMetricalytics,
  @VisibleForTesting
  internal val expandUiStatePublishingForComposeGridFeature: ExpandUiStatePublishingForComposeGridFeature,
  private val burtonSoundPool: BurtonSoundPool,
  debouncerProvider: DebouncerProvider,

  @VisibleForTesting
  internal val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,

  @Named("ViewModelScope")
  private val cos: CoroutineScope,
  private val remoteSettings: RemoteSettings,
  private val mbProxy: MBProxy,
) : ViewModel(cos), DefaultLifecycleObserver, IGridViewModel, FarFieldViewActionProvider {

  companion object {
    private val TAG = Utils.safeTag(GridViewModel::class.java.simpleName)

    /**
     * Starting screen state is UNDEFINED with no visible rows and Loading data, so isViewValid is
     * false and the CSM path returns early until a real snapshot arrives.
     */
    private val INIT_SCREEN_METADATA = ScreenMetadata(
      ListState.UNDEFINED,
      VisibleItemsSnapshot(emptyList(), emptyMap(), GridData.Loading),
    )

    /**
     * Voice scroll actions offered per list position: at the top only down and forward, in the
     * middle all three, and at the bottom only up. UNDEFINED offers none.
     * convertScreenDataToFarFieldMetadata may add SCROLL_UP at the top.
     */
    private val UI_ACTIONS = mapOf(
      ListState.UNDEFINED to listOf<UIAction>(),
      ListState.TOPMOST to listOf(UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD),
      ListState.MIDDLE to listOf(
        UIAction.SCROLL_UP,
        UIAction.SCROLL_DOWN,
        UIAction.SCROLL_FORWARD,
      ),
      ListState.BOTTOMMOST to listOf(UIAction.SCROLL_UP),
    )

    /**
     * FORWARD is reported as DOWN, which matches onScrollAction treating both as a move to the
     * last visible row.
     */
    private val SCROLL_DIRECTIONS = mapOf(
      UIAction.SCROLL_UP to ScrollDirective.DirectionType.UP.toString(),
      UIAction.SCROLL_FORWARD to ScrollDirective.DirectionType.DOWN.toString(),
      UIAction.SCROLL_DOWN to ScrollDirective.DirectionType.DOWN.toString(),
    )
  }

  /**
   * When true, the far-field metadata carries an empty UI action list. It is set through
   * setBurtonEnabled.
   */
  internal var isBurtonEnabled: Boolean = false
  /**
   * Starts as Loading. getObjectAtPosition, refreshRows and onTileFocusChanged read its current
   * value.
   */
  val _gridData: MutableStateFlow<GridData> = MutableStateFlow(GridData.Loading)
  override val gridData: StateFlow<GridData> = _gridData

  private val _filterPillState: MutableStateFlow<PillListData> =
    MutableStateFlow(PillListData.None)
  val filterPillState: StateFlow<PillListData> = _filterPillState

  /**
   * No replay and five extra slots. When no collector is subscribed, messages are dropped. When
   * collectors lag and the buffer is full, emit suspends and tryEmit returns false without
   * sending.
   */
  @VisibleForTesting
  internal val _sceneflowMessage: MutableSharedFlow<Pair<String, Any?>> =
    MutableSharedFlow(
      replay = 0,
      extraBufferCapacity = 5,
      onBufferOverflow = BufferOverflow.SUSPEND,
    )
  val sceneflowMessage: Flow<Pair<String, Any?>> = _sceneflowMessage

  /**
   * Carries each focused tile or billboard together with the grid data at the moment of focus. It
   * uses the same buffering rules as _sceneflowMessage.
   */
  @VisibleForTesting
  internal val _focusedItem: MutableSharedFlow<Pair<GridItem, GridData>> =
    MutableSharedFlow(
      replay = 0,
      extraBufferCapacity = 5,
      onBufferOverflow = BufferOverflow.SUSPEND,
    )
  private val focusedItem: Flow<Pair<GridItem, GridData>> = _focusedItem

  /**
   * Position, page state and expand state travel as one value. Each writer rebuilds the whole
   * object and copies the parts it does not change from the current value.
   */
  private val _positionState: MutableStateFlow<GridPositionState> =
    MutableStateFlow(GridPositionState())
  val positionState: StateFlow<GridPositionState> = _positionState

  private val _visibilityState: MutableStateFlow<GridVisibilityState> =
    MutableStateFlow(GridVisibilityState.FULLY_VISIBLE)
  val visibilityState: StateFlow<GridVisibilityState> = _visibilityState

  /**
   * One-shot commands for the view (scrolls, resets, menus, actions). The buffering is the same as
   * the other shared flows, so tryEmit callers can lose a command when five are already pending.
   */
  @VisibleForTesting
  internal val _viewCommand: MutableSharedFlow<ViewCommand> =
    MutableSharedFlow(
      replay = 0,
      extraBufferCapacity = 5,
      onBufferOverflow = BufferOverflow.SUSPEND,
    )
  override val viewCommand: Flow<ViewCommand> = _viewCommand
  private val _pillsRowVisibilityState: MutableStateFlow<PillsRowVisibilityState> =
    MutableStateFlow(PillsRowVisibilityState.NORMAL_OPACITY)
  val pillsRowVisibilityState: StateFlow<PillsRowVisibilityState> =
    _pillsRowVisibilityState
  /**
   * onFilterPillClicked compares against this value to ignore a click on the pill that is already
   * selected.
   */
  private val _selectedPillRef: MutableStateFlow<String?> = MutableStateFlow("")
  val selectedPillRef: StateFlow<String?> = _selectedPillRef

  /**
   * Both advertisers combine this with screenMetadata, so toggling it re-advertises even if the
   * screen has not moved.
   */
  @VisibleForTesting
  internal val farFieldEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

  /**
   * URLs of images that finished loading or failed. Compare-and-set loops in onViewInteraction
   * update it, and waitUntilFullyDrawn passes it to waitUntilGridLoaded.
   */
  private val _imageLoads = MutableStateFlow<ImmutableSet<String>>(emptySet<String>().toImmutableSet())
  private val imageLoads: StateFlow<ImmutableSet<String>> = _imageLoads

  /**
   * Holds the latest list state plus the visible-items snapshot. onVisibleRowsChange writes it.
   * isViewValid, onScrollAction, both advertisers and waitUntilFullyDrawn read it.
   */
  @VisibleForTesting
  internal val screenMetadata = MutableStateFlow(INIT_SCREEN_METADATA)

  /**
   * Created from the default dispatcher, viewModelScope and 50L. advertiseScreenDataToCsm passes
   * each advertising block through it.
   */
  private val debouncer: Debouncer = debouncerProvider
    .createDebouncer(coroutineContextProvider.default, viewModelScope, 50L)

  /**
   * Set back to true on every onResume.
   */
  @get:VisibleForTesting
  internal val firstTimeReport = AtomicBoolean(true)

  /**
   * The metrics object is assigned to the mini-details view model before its initialize coroutine
   * is launched, so initialize already sees it. After that, the metric loop and the focus and
   * impression collectors start.
   */
  init {
    miniDetailsViewModel.gridMetricalytics = gridMetricalytics
    viewModelScope.launch(coroutineContextProvider.default) {
      miniDetailsViewModel.initialize()
    }
    initProcessGridMetricEvents()
  }

  /**
   * The setting is read once at construction, so later changes to it do not reach this instance.
   */
  private val fakeRowCollapseDelay: Duration =
    remoteSettings.fakeRowCollapseDelayMs.value.toDuration(DurationUnit.MILLISECONDS)

  override fun getObjectAtPosition(position: Int, trackId: Int?): Any? =
    getGridObjectAtPosition(_gridData.value, position, trackId)

  /**
   * The scene id is the element id of the current page state, so it changes whenever a new page
   * state is emitted.
   */
  override fun getSceneId(): String = positionState.value.pageState.elementId

  /**
   * Suspends for as long as the caller's scope lives. It re-sends hint context only when far-field
   * mode or list state changes, and ignores snapshots that differ only in visible items. For
   * example, scrolling within MIDDLE sends nothing, but reaching BOTTOMMOST sends a new context.
   * collectLatest cancels an unfinished emit when a newer pair arrives.
   */
  @VisibleForTesting
  internal suspend fun advertiseScreenDataToAlexaHint() {
    combine(
      farFieldEnabled,
      screenMetadata,
    ) { enabled, metadata -> Pair(enabled, metadata) }
      .distinctUntilChanged { old, new ->
        old.first == new.first && old.second.listState == new.second.listState
      }
      .collectLatest { (farFieldEnabled, screenMetadata) ->
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
          Log.i(TAG, "Advertise screen data to AlexaHint, farFieldEnabled: $farFieldEnabled, screenData: ${screenMetadata.listState}, label: $nodeLabel")
        }
        // The hint context depends only on the page label, the list state and the far-field flag.
        val supplier = GridHintContextSupplier(nodeLabel)
        val hintFetchData = HintFetchData.ListFetchData(supplier.getHintContextList(screenMetadata.listState, farFieldEnabled))

        alexaHintViewInteractionChannel.emit(AlexaHintViewInteraction.HintContextChanged(hintFetchData))
      }
  }

  /**
   * Unlike the hint path there is no distinctUntilChanged here, so every snapshot, including
   * item-only changes, reaches the debouncer. Nothing is advertised until the snapshot's grid data
   * has loaded and its list state is known.
   */
  @VisibleForTesting
  internal suspend fun advertiseScreenDataToCsm() {
    combine(
      farFieldEnabled,
      screenMetadata,
    ) { enabled, metadata -> Pair(enabled, metadata) }
      .collectLatest { (farFieldEnabled, screenMetadata) ->
        debouncer.debounce({
          // This checks the grid data captured in the snapshot, not the current _gridData value.
          val screenDataGridData = screenMetadata.visibleItemsSnapshot.gridData
          if (screenDataGridData !is GridData.LoadSuccess) {
            return@debounce
          }
          if (screenMetadata.listState == ListState.UNDEFINED) {
            return@debounce
          }
          val farFieldMetadata = convertScreenDataToFarFieldMetadata(
            screenMetadata,
            screenDataGridData,
            farFieldEnabled,
          )
          csmContentAdvertiser.advertiseContent(farFieldMetadata)
        })
      }
  }

  /**
   * Keeps rows that are at least 40% visible and, within them, items that are at least 50%
   * visible, each paired with its index in gridData. Rows past the end of gridData are dropped. A
   * kept row with no entry in visibleItems gets an empty item list. Example: rows 2 (0.9) and 3
   * (0.3) are visible, so only row 2 is kept; its items at 0.6 and 0.4 yield only the first.
   */
  @VisibleForTesting
  internal fun convertScreenDataToFarFieldMetadata(
    screenMetadata: ScreenMetadata,
    gridData: GridData.LoadSuccess,
    farFieldEnabled: Boolean,
  ): FarFieldMetadata {
    val visibleRows = screenMetadata.visibleItemsSnapshot.visibleRows
      .filter { it.visibility >= 0.4f }
      .map { it.rowIndex }
    val rows = visibleRows
      .mapNotNull { rowIndex ->
        val row = gridData.rows.getOrNull(rowIndex)
        if (row != null) {
          // visibleItems is keyed by row index, the same index used to look up gridData.rows.
          val indexedItems: List<IndexedItem> = screenMetadata.visibleItemsSnapshot.visibleItems[rowIndex]
            ?.filter { it.visibility >= 0.5f }
            ?.mapNotNull { visibleItem ->
              val item = row.items.getOrNull(visibleItem.itemIndex)
              // An item index beyond the row's current items is skipped instead of failing.
              item?.let { IndexedItem(visibleItem.itemIndex, it.legacyObjectHelper) }
            }
            ?: emptyList()
          return@mapNotNull IndexedRow(rowIndex, row.rowMetadata, indexedItems)
        } else {
          return@mapNotNull null
        }
      }
    // The list is copied so that adding SCROLL_UP below does not change the shared UI_ACTIONS
    // list.
    val uiActions = UI_ACTIONS.getOrDefault(screenMetadata.listState, emptyList<UIAction>())
      .toMutableList()
    // At the top, with the feature on and far field enabled, scrolling up is also offered.
    // onScrollAction handles it by sending ScrollUpToNavBar.
    if (screenMetadata.listState == ListState.TOPMOST && 
        sisiFarFieldFeatureUtil.isFeatureEnabled() && farFieldEnabled) {
      uiActions.add(UIAction.SCROLL_UP)
    }
    return FarFieldMetadata(
      rows,
      farFieldEnabled,
      sceneId,
      if (isBurtonEnabled) {
        emptyList()
      } else {
        uiActions
      },
      gridData.gridMetaData.csmMetadata?.llmScreenContext,
    )
  }

  /**
   * Does nothing for null pills. Otherwise it requests the pill items for the all, selected and
   * unselected references on the default dispatcher. On success it publishes them and makes the
   * first item's navMenuRef the selected pill. On failure neither state changes.
   */
  private fun getFilterPillRow(pills: Pills?, parentAnalyticId: String?, shouldRequestFocus: Boolean?) {
    if (pills == null) {
      return
    }
    val all = pills.all
    val selected = pills.selected
    val unselected = pills.unselected
    val children: List<String> = listOf(all + selected + unselected)
    if (children.isEmpty()) {
      return
    }
    viewModelScope.launch(coroutineContextProvider.default) {
      val result = filterPillRepository.getOrAwaitFilterPillList(
        children.map { GridReference.MBReference(it) },
        true
      )
      result.onSuccess { data ->
        _filterPillState.emit(PillListData.LoadSuccess(data))
        _selectedPillRef.emit((data[0] as GridItem.FilterPill).navMenuRef)
      }
    }
  }

  /**
   * These getters and the ones below read the current page state on every access, so they reflect
   * the most recent SendPageState.
   */
  val hasFeaturedRotator: Boolean
    get() = positionState.value.pageState.hasFeaturedRotator

  val hasNavBar: Boolean
    get() = positionState.value.pageState.hasNavBar

  val hasPills: Boolean
    get() = positionState.value.pageState.hasPills

  /**
   * Returns -1 when nothing matches. With a null itemKey, a null slot or an item whose key is null
   * counts as a match.
   */
  fun getItemIndexWithRow(row: Row, itemKey: String?): Int {
    return row.items.indexOfFirst { it?.key == itemKey }
  }

  val nodeLabel: String
    get() = positionState.value.pageState.label

  private val tag: String
    get() = positionState.value.pageState.tag

  /**
   * Two child coroutines run independently under one parent, so cancelling the scope stops both of
   * them.
   */
  private fun initFocusedGridItemCollection() {
    viewModelScope.launch(coroutineContextProvider.default) {
      launch {
        onFocusedItemDebounced()
      }
      launch {
        collectFocusedItemResets()
      }
    }
  }

  private fun initImpressionCollection() {
    viewModelScope.launch(coroutineContextProvider.default) {
      // The sample period is read once, when collection starts.
      val samplePeriod = remoteSettings.composeSnapshotSamplePeriodMillis.value
      launch {
        collectImpressions(samplePeriod)
      }
      launch {
        collectDebouncedScreenMetadata()
      }
    }
  }

  fun initMetrics(
    props: Props,
    ref: String,
    screenHash: Int,
    trackingApplication: String?,
    refMarker: String? = null,
    destinationId: String? = null,
    trackingElement: String? = null,
  ) {
    // nodeLabel and tag come from the current page state, so this should follow SendPageState for
    // them to describe the page.
    gridMetricalytics.initialize(props, screenHash, ref, nodeLabel, tag, trackingApplication, refMarker, destinationId, trackingElement)
  }

  /**
   * Called once from init. It starts the metric event loop and then the focus and impression
   * collectors.
   */
  private fun initProcessGridMetricEvents() {
    viewModelScope.launch(coroutineContextProvider.default) {
      gridMetricalytics.processMetricEvents()
    }
    initFocusedGridItemCollection()
    initImpressionCollection()
  }

  private fun onBillboardButtonClicked(interaction: ViewInteraction.ButtonClicked) {
    viewModelScope.launch(coroutineContextProvider.default) {
      // The action command is emitted before any lookup, so the click is handled even when the
      // metrics lookups below stop early.
      _viewCommand.emit(ViewCommand.HandleAction(interaction.button.clickAction))
      val gridData = _gridData.value as? GridData.LoadSuccess ?: return@launch
      val button = interaction.button
      val parentKey = button.parentKey ?: return@launch
      // The click is tracked only when the data has loaded, the button has a parent key, that row
      // exists and the billboard item is found in it.
      val row = getRowWithKey(parentKey, gridData) ?: return@launch
      val item = row.first.items.firstOrNull { it?.key == button.billboardRef } ?: return@launch
      val itemIndex = getItemIndexWithRow(row.first, item.key)
      if (itemIndex > -1) {
        gridMetricalytics.trackItemClicked(row.first, row.second, item, itemIndex)
      }
    }
  }

  /**
   * Losing focus emits nothing. Gaining focus is forwarded only once the grid data has loaded.
   */
  private fun onBillboardFocusChanged(interaction: ViewInteraction.BillboardFocusChanged) {
    if (interaction.hasFocus) {
      viewModelScope.launch(coroutineContextProvider.default) {
        val gridData = _gridData.value as? GridData.LoadSuccess ?: return@launch
        _focusedItem.emit(Pair(interaction.billboard, gridData))
      }
    }
  }

  /**
   * Uses tryEmit so it can be called from the non-suspending key handling in getFarFieldCommand.
   */
  private fun onFarFieldUIDisabling() {
    _sceneflowMessage.tryEmit(Pair("farfield_multi_row_grid_inactive", null))
    alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation("farfield_multi_row_grid_inactive"))
  }

  private fun onFarFieldUIUpdated(farFieldEnabled: Boolean) {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "FarField experience enabled: $farFieldEnabled")
    }
    // The flag is set synchronously, before the main-dispatcher UI update is launched, so the
    // advertisers see the new mode first.
    this.farFieldEnabled.tryEmit(farFieldEnabled)
    // Entering far field clears the mini details and resets the hint animation. Leaving far field
    // skips both steps.
    if (farFieldEnabled) {
      miniDetailsViewModel.updateMiniDetailsRef(
        MiniDetailsModel.MiniDetailsPresentationModel.None,
        GridCoordinate.emptyCoordinate,
      )
      alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation("farfield_multi_row_grid_active"))
    }

    viewModelScope.launch(coroutineContextProvider.main) {
      applyFarFieldUiUpdate(farFieldEnabled)
    }
  }

  private fun onFilterPillClicked(filterRef: String?) {
    // A repeat click on the selected pill is ignored. Any other value, including null, is emitted
    // asynchronously.
    if (filterRef == _selectedPillRef.value) {
      return
    }
    viewModelScope.launch(coroutineContextProvider.default) {
      _selectedPillRef.emit(filterRef)
    }
  }

  private fun onFilterPillRowFocused() {
    viewModelScope.launch(coroutineContextProvider.main) {
      _sceneflowMessage.emit(Pair("pill_row_focused", null))
    }
  }

  /**
   * The caller passes the grid's focus flag here. Losing focus clears the mini details before the
   * main-dispatcher update runs.
   */
  private fun onGridFocusChanged(farFieldEnabled: Boolean) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "onGridFocusChanged $farFieldEnabled")
    }
    if (!farFieldEnabled) {
      miniDetailsViewModel.updateMiniDetailsRef(
        MiniDetailsModel.MiniDetailsPresentationModel.None,
        GridCoordinate.emptyCoordinate,
      )
    }
    viewModelScope.launch(coroutineContextProvider.main) {
      applyGridFocusChange(farFieldEnabled)
    }
  }

  fun onGridItemFocused(item: GridItem, gridData: GridData) {
    viewModelScope.launch(coroutineContextProvider.default) {
      trackGridItemFocus(item, gridData)
    }
  }

  private fun onReceivePageState(updatedPageState: PageState) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "onReceivePageState")
    }

    // Each page state starts collecting the grid flow for its ref. collectLatest drops work on an
    // older emission when a newer one arrives.
    viewModelScope.launch(coroutineContextProvider.default) {
      gridRepository.getGridFlow(updatedPageState.ref).collectLatest { collectPageState(it) }
    }

    // Only the page state is replaced; position and expand state are copied from the current
    // value.
    viewModelScope.launch(coroutineContextProvider.default) {
      _positionState.emit(
        GridPositionState(
          positionState.value.position,
          updatedPageState,
          positionState.value.expandState,
        ),
      )
    }
  }

  private fun onRowFocusChanged(isFocused: Boolean, rowIndex: Int) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "onRowFocusChanged isFocused:$isFocused, rowIndex:$rowIndex")
    }
    // The row change is applied on the main dispatcher with only the row index.
    viewModelScope.launch(coroutineContextProvider.main) {
      focusRowChanged(rowIndex)
    }
  }

  private fun onSceneflowMessage(message: String, sender: Any?, data: Any?) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "Handling sceneflow message: $message")
    }

    // Sceneflow messages are handled on the main dispatcher.
    viewModelScope.launch(coroutineContextProvider.main) {
      handleSceneflowMessage(message, data)
    }
  }

  private fun onTileClicked(interaction: ViewInteraction.TileClicked) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "onTileClicked")
    }

    // The tile click is processed on the default dispatcher.
    viewModelScope.launch(coroutineContextProvider.default) {
      processTileClick(interaction)
    }
  }

  private fun onTileFocusChanged(isFocused: Boolean, item: GridItem, coordinate: GridCoordinate) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "onTileFocusChanged: $isFocused")
    }

    // Mini details update synchronously with the focused coordinate. The item is then emitted with
    // the current grid data whether or not it has loaded, unlike billboard focus.
    if (isFocused) {
      miniDetailsViewModel.updateMiniDetailsRef(item.miniDetails, coordinate)
      viewModelScope.launch(coroutineContextProvider.default) {
        _focusedItem.emit(Pair(item, gridData.value))
      }
    }
  }

  /**
   * The list state comes from the first visible row. Index 0 is TOPMOST, the last row of loaded
   * data is BOTTOMMOST, anything else is MIDDLE, and an empty snapshot is UNDEFINED. Example: with
   * 10 rows, a first visible row of 9 gives BOTTOMMOST and 4 gives MIDDLE. While the data is
   * loading, any non-zero first row gives MIDDLE. A one-row grid is TOPMOST because the zero check
   * comes first.
   */
  @VisibleForTesting
  internal fun onVisibleRowsChange(visibleItemsSnapshot: VisibleItemsSnapshot) {
    val listState =
      visibleItemsSnapshot.visibleRows.takeIf { it.isNotEmpty() }?.let {
        if (it.first().rowIndex == 0) {
          ListState.TOPMOST
        } else {
          val gridData = visibleItemsSnapshot.gridData
          if ((gridData as? GridData.LoadSuccess)?.rows?.let { rows ->
              rows.size - 1 == it.first().rowIndex
            } == true
          ) {
            ListState.BOTTOMMOST
          } else {
            ListState.MIDDLE
          }
        }
      } ?: ListState.UNDEFINED
    // tryEmit on a MutableStateFlow always succeeds, replacing the current value.
    screenMetadata.tryEmit(ScreenMetadata(listState, visibleItemsSnapshot))
  }

  /**
   * Only MbRefGrid sources with at least one strip are refreshed. Those strips are requested in
   * one batch through the proxy as CacheableObject.
   */
  private fun refreshRows() {
    val gridData = this.gridData.value as? GridData.LoadSuccess
    val gridSource = gridData?.gridMetaData?.gridSource
    if (gridSource !is GridSource.MbRefGrid) {
      if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "Skipping grid refresh for grid source ${gridSource?.javaClass?.simpleName}")
      }
      return
    }

    if (gridSource.strips.isEmpty()) {
      if (Logger.isLogEnabled(TAG, Log.WARN)) {
        Log.w(TAG, "No strips found in grid data, skipping refresh on grid rows.")
      }
      return
    }

    if (Logger.isLogEnabled(TAG, Log.INFO)) {
      Log.i(TAG, "Refreshing grid rows")
    }
    mbProxy.getBatchInternal(gridSource.strips, CacheableObject::class)
  }

  /**
   * Rows are matched by key and items by key within the row, not by snapshot index. A tracked item
   * therefore carries its position in the current row data. Rows whose key is not found in the
   * loaded data are skipped without any item impressions.
   */
  @VisibleForTesting
  internal fun reportEngagementImpressions(screenMetadata: ScreenMetadata) {
    val gridData = screenMetadata.visibleItemsSnapshot.gridData
    if (gridData !is GridData.LoadSuccess) {
      return
    }

    val metadataVisibleItemsSnapshot = screenMetadata.visibleItemsSnapshot
    val visibleRows: List<Pair<Int, String>> = metadataVisibleItemsSnapshot.visibleRows.map {
      Pair(it.rowIndex, it.key)
    }
    visibleRows.forEach { pair ->
      getRowWithKey(pair.second, gridData)?.let { rowWithKey ->
        // Track row impression
        gridMetricalytics.trackRowImpression(rowWithKey.first, rowWithKey.second)
        // Visible items are still looked up by the snapshot's row index, while the row object
        // comes from the key lookup.
        val visibleItems = metadataVisibleItemsSnapshot.visibleItems[pair.first]
        visibleItems?.mapNotNull { item ->
          rowWithKey.first.items.withIndex().find {
            it.value?.key == item.key
          }?.let { indexedItem ->
            indexedItem.value?.let {
              gridMetricalytics.trackItemImpression(it, rowWithKey.first, indexedItem.index)
            }
          }
        }
      }
    }
  }

  /**
   * The defaults keep the current values, so callers can change position or expand state alone.
   * The page state always carries over.
   */
  internal suspend fun setGridPositionState(
    position: GridPosition = positionState.value.position,
    expandState: GridExpandState = positionState.value.expandState,
  ) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "setGridPositionState")
    }
    _positionState.emit(
      GridPositionState(
        position,
        positionState.value.pageState,
        expandState,
      ),
    )
  }

  internal suspend fun setPillsRowVisibilityState(pillsRowVisibilityState: PillsRowVisibilityState) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "setPillsRowVisibilityState $pillsRowVisibilityState")
    }
    // Ignored when the current page has no pills, so the state stays as it was.
    if (!hasPills) {
      return
    }
    _pillsRowVisibilityState.emit(pillsRowVisibilityState)
  }

  internal suspend fun setVisibilityState(visibilityState: GridVisibilityState) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
      Log.d(TAG, "setVisibilityState $visibilityState")
    }
    _visibilityState.emit(visibilityState)
  }

  // Back on a grid away from the top scrolls it to the top; any other key leaves far-field mode.
  fun getFarFieldCommand(
    isFarFieldEnabled: Boolean,
    isGridAtTop: Boolean,
    event: KeyEvent,
  ): FarFieldKeyEventCommand {
    if (!isFarFieldEnabled) {
      return FarFieldKeyEventCommand.NoOp(false)
    }
    // The scroll-to-top branch acts on key up. Its key down is consumed without action, so the
    // pair behaves as one press.
    val isBackKey = event.keyCode == KeyEvent.KEYCODE_BACK
    val isActionDown = event.action == KeyEvent.ACTION_DOWN
    return if (!isGridAtTop && isBackKey) {
      if (isActionDown) {
        FarFieldKeyEventCommand.NoOp(true)
      } else {
        _sceneflowMessage.tryEmit(Pair("farfield_grid_top_index_zero", null))
        FarFieldKeyEventCommand.ScrollToTop(true)
      }
    } else {
      onFarFieldUIDisabling()
      // Only Back at the top passes through unconsumed. For example, a D-pad key at the top gives
      // consume true, while Back at the top gives false. Both still leave far-field mode.
      val consume = !isGridAtTop || !isBackKey
      FarFieldKeyEventCommand.DisableFarField(consume, consume)
    }
  }

  // FarFieldViewActionProvider
  override fun isViewValid(): Boolean = screenMetadata.value.listState != ListState.UNDEFINED

  /**
   * With far field off, this only asks the view to enable far field and calls neither callback.
   * Scrolling up targets three rows above the first visible row, clamped at 0: a first row of 5
   * gives 2, and a first row of 2 gives 0 and sends the top-index message. Down and forward target
   * the last visible row. No visible rows, or any other action, lead to onFailure.
   */
  override fun onScrollAction(
    scrollDirection: UIAction, 
    uiActionCallback: FarFieldUIActionCallback
  ) {
    if (farFieldEnabled.value) {
      val scrollToRowIndex = when (scrollDirection) {
        UIAction.SCROLL_UP -> {
          // At the top with the feature on, focus moves to the nav bar and the method returns
          // before any callback or analytics.
          if (sisiFarFieldFeatureUtil.isFeatureEnabled() && 
              screenMetadata.value.listState == ListState.TOPMOST) {
            _viewCommand.tryEmit(ViewCommand.ScrollUpToNavBar)
            return
          }
          screenMetadata.value.visibleItemsSnapshot.visibleRows.firstOrNull()?.let { firstVisibleRow ->
            val rowIndex = (firstVisibleRow.rowIndex - 3).coerceAtLeast(0)
            if (rowIndex == 0) {
              _sceneflowMessage.tryEmit(Pair("farfield_grid_top_index_zero", null))
            }
            rowIndex
          }
        }
        UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD -> {
          screenMetadata.value.visibleItemsSnapshot.visibleRows.lastOrNull()?.let {
            _sceneflowMessage.tryEmit(Pair("farfield_grid_scroll_down", null))
            it.rowIndex
          }
        }
        else -> null
      }
      // Success is reported whenever a target row exists. The analytics direction is added only
      // for actions present in SCROLL_DIRECTIONS.
      val scrollSuccess = scrollToRowIndex?.let { targetRowIndex ->
        _viewCommand.tryEmit(ViewCommand.ScrollTo(targetRowIndex))
        SCROLL_DIRECTIONS[scrollDirection]?.let { direction ->
          voiceBrowseAnalyticsTracker.trackScroll(direction, targetRowIndex)
        }
        uiActionCallback.onSuccess()
        true
      } ?: false
      if (!scrollSuccess) {
        uiActionCallback.onFailure()
      }
    } else { // !farFieldEnabled
      _viewCommand.tryEmit(ViewCommand.EnableFarField)
    }
  }

  override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
    // Every branch returns true, including the ones that fall through to the end.
    when (viewInteraction) {
      is ViewInteraction.ShowContextMenu -> {
        viewModelScope.launch(coroutineContextProvider.default) {
          _viewCommand.emit(ViewCommand.ShowContextMenu(viewInteraction.contextMenuReference))
          _sceneflowMessage.emit(
            Pair("context_menu_button_press", viewInteraction.contextMenuReference),
          )
          // A center long press and the menu key each emit their own metric; other keys emit none.
          when (viewInteraction.keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> gridMetricalytics.emit(
              LauncherMetricsGroup2.MenuButtonRemappingFeature.InvokeFromCenterLongPressButton,
            )

            KeyEvent.KEYCODE_MENU -> gridMetricalytics.emit(
              LauncherMetricsGroup2.MenuButtonRemappingFeature.InvokeFromHamburgerButton,
            )
          }
        }
      }

      is ViewInteraction.SendPageState -> onReceivePageState(viewInteraction.pageState)
      is ViewInteraction.SceneFlowMessage -> {
        onSceneflowMessage(viewInteraction.message, viewInteraction.sender, viewInteraction.data)
        return true
      }

      is ViewInteraction.TileFocusChanged -> {
        onTileFocusChanged(viewInteraction.isFocused, viewInteraction.item, viewInteraction.gridCoordinate)
        return true
      }

      is ViewInteraction.GridFocusChanged -> {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
          Log.d(TAG, "GridViewModel.GridFocusChanged")
        }
        onGridFocusChanged(viewInteraction.isFocused)
        return true
      }

      is ViewInteraction.TileClicked -> {
        onTileClicked(viewInteraction)
        return true
      }
      is ViewInteraction.ButtonClicked -> {
        onBillboardButtonClicked(viewInteraction)
        return true
      }
      is ViewInteraction.BillboardFocusChanged -> {
        onBillboardFocusChanged(viewInteraction)
        return true
      }
      is ViewInteraction.FilterPillClicked -> {
        onFilterPillClicked(viewInteraction.ref)
        return true
      }
      is ViewInteraction.SendFilterPillInfo -> {
        getFilterPillRow(
          viewInteraction.pills,
          viewInteraction.parentAnalyticId,
          viewInteraction.shouldRequestFocus,
        )
        return true
      }

      is ViewInteraction.FilterPillRowFocused -> {
        onFilterPillRowFocused()
        return true
      }

      is ViewInteraction.RowFocusChanged -> {
        onRowFocusChanged(viewInteraction.isFocused, viewInteraction.rowIndex)
        return true
      }

      is ViewInteraction.OnVisibleRowsChange -> {
        onVisibleRowsChange(viewInteraction.visibleItemsSnapshot)
        return true
      }

      is ViewInteraction.ImageLoaded -> {
        // Retries compare-and-set until no other coroutine has replaced the set between the read
        // and the write, so concurrent load events do not overwrite each other.
        viewModelScope.launch (coroutineContextProvider.default) {
          while (true) {
            val old = _imageLoads.value
            val new = (old + viewInteraction.imageUrl).toImmutableSet()
            if (_imageLoads.compareAndSet(old, new)) {
              break
            }
          }
        }
      }

      is ViewInteraction.ImageUnloaded -> {
        // The same retry loop removes the URL. Removing a URL that is not present leaves the set
        // equal.
        viewModelScope.launch (coroutineContextProvider.default) {
          while (true) {
            val old = _imageLoads.value
            val new = (old - viewInteraction.imageUrl).toImmutableSet()
            if (_imageLoads.compareAndSet(old, new)) {
              break
            }
          }
        }
      }

      is ViewInteraction.ImageLoadFailed -> {
        // A failed image is added to the set in the same way as a loaded one.
        viewModelScope.launch (coroutineContextProvider.default) {
          while (true) {
            val old = _imageLoads.value
            val new = (old + viewInteraction.imageUrl).toImmutableSet()
            if (_imageLoads.compareAndSet(old, new)) {
              break
            }
          }
        }
      }

      is ViewInteraction.FarFieldUIUpdated -> {
        onFarFieldUIUpdated(viewInteraction.farFieldEnabled)
        return true
      }

      is ViewInteraction.FarFieldDisabling -> {
        onFarFieldUIDisabling()
        return true
      }
    }

    return true
  }

  fun playSound() {
    burtonSoundPool.playNavigationSound()
  }

  fun reset(requestFirstVisibleRow: Boolean) {
    // Uses tryEmit, so the reset is lost if the command buffer is full.
    _viewCommand.tryEmit(ViewCommand.ResetGrid(requestFirstVisibleRow))
  }

  fun setBurtonEnabled(enabled: Boolean) {
    isBurtonEnabled = enabled
  }

  override fun isBurtonEnabled() = isBurtonEnabled

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    // This runs in the owner's lifecycle scope, so it ends with the owner instead of with this
    // view model.
    owner.lifecycleScope.launch(coroutineContextProvider.default) {
      observeStartedLifecycle(owner)
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Cancels the injected scope passed to ViewModel. Work already launched in it stops, and later
    // launches in it do not run their blocks.
    cos.cancel()
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    // Pausing resets the content advertiser.
    csmContentAdvertiser.reset()
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    viewModelScope.launch(coroutineContextProvider.default) {
      // The flag is reset and the rows are refreshed together in one coroutine on each resume.
      firstTimeReport.set(true)
      refreshRows()
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    // Advertising is tied to the owner's lifecycle scope, not to this view model's scope.
    owner.lifecycleScope.launch(coroutineContextProvider.default) {
      repeatAdvertisingWhileResumed(owner)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    owner.lifecycleScope.launch(coroutineContextProvider.default) {
      // Stopping posts an empty snapshot to the metrics.
      gridMetricalytics.postEmptySnapshot()
    }
  }

  fun trackGridAppear(props: Props) {
    viewModelScope.launch(coroutineContextProvider.default) {
      gridMetricalytics.trackGridAppear(props)
    }
  }

  fun trackGridDisappear() {
    viewModelScope.launch(coroutineContextProvider.default) {
      gridMetricalytics.trackGridDisappear()
    }
  }

  /**
   * Suspends until waitUntilGridLoaded returns. It passes the image load set and the stream of
   * visible snapshots taken from screenMetadata.
   */
  suspend fun waitUntilFullyDrawn() {
    gridMetricalytics.waitUntilGridLoaded(
      imageLoads,
      screenMetadata.map { it.visibleItemsSnapshot },
    )
  }
}
