/*
 * Builds four item managers for group headers, group dividers, station items and program blocks,
 * then stacks them in one interval list so that each LazyLayout index maps to one manager and a
 * local index within it. Composition and content-type lookups subtract the interval's start index
 * before handing off to the owning manager. Visible-item queries go the other way: each manager
 * reports local indices and bounds relative to its own origin, and the provider shifts both into
 * the layout's global space. The order in which intervals are added therefore fixes every global
 * index range.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ComposableStationListItemManager
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationListCheckpoints
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.toCartesianOffset
import com.amazon.tv.livetv.corev2.ui.guide.timeline.StationListHeaderManager
import kotlin.math.abs
import kotlin.math.sign

/** LazyLayout item provider for StationList items. */
@ExperimentalFoundationApi
class StationListItemProvider
constructor(
  private val configuration: StationListConfiguration,
  stationInfoRepository: StationInfoRepository,
  stations: List<StationInfo>,
  activeFilter: GuideFilter,
  componentId: String,
  viewInteractionHandler: ViewInteractionHandler,
  interposedOffsetRegistry: InterposedOffsetRegistry,
) : LazyLayoutItemProvider {
  private val stationGroupDividerManager: StationGroupDividerManager
  private val stationItemManager: StationItemManager
  private val programBlockManager: ProgramBlockManager
  private val intervalList = MutableIntervalList<ComposableStationListItemManager>()

  init {
    // The station header takes 75% of its configured size
    val headerWidthPx =
      configuration.stationDimension.stationHeaderSize.stationDirectionSizePx * 0.75f
    // Worked example: a station-direction header size of 200px gives a width of 150px, and a 10px
    // divider brings the program header size to 160px. The divider, station-item and program-block
    // managers all use this value as their station-direction origin.
    val programHeaderSizePx =
      headerWidthPx + configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx

    // Gets the unscaled header width and the date callback that program blocks fire, so the
    // headers follow the program area's active date.
    val groupHeaderManager =
      StationListHeaderManager(headerWidthPx, configuration, stations, interposedOffsetRegistry)
    stationGroupDividerManager =
      StationGroupDividerManager(
        configuration,
        originOffset = StationListCoordinateSize(programHeaderSizePx, 0f),
        stations,
        interposedOffsetRegistry,
      )

    stationItemManager =
      StationItemManager(
        configuration,
        originOffset = StationListCoordinateSize(programHeaderSizePx, 0f),
        stations,
        viewInteractionHandler,
        interposedOffsetRegistry,
      )

    // Program blocks start after the header in the station direction and after the header's
    // program-direction size in the other direction. The first/last pair is (null, null) when the
    // station list is empty.
    programBlockManager =
      ProgramBlockManager(
        StationListCoordinateSize(
          programHeaderSizePx,
          configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
        ),
        configuration,
        stationCount = stations.size,
        stationInfoRepository = stationInfoRepository,
        viewInteractionHandler,
        onActiveDateChanged = groupHeaderManager::onActiveDateChanged,
        guideFilter = activeFilter,
        absoluteFirstAndLastStationPair = stations.firstOrNull() to stations.lastOrNull(),
        componentId = componentId,
        interposedOffsetRegistry = interposedOffsetRegistry,
      )

    // Intervals occupy consecutive index ranges in this order. With 3 headers, 2 dividers and 10
    // stations, station items take global indices 5 to 14 and program blocks begin at 15.
    intervalList.addInterval(groupHeaderManager.itemCount, groupHeaderManager)
    intervalList.addInterval(stationGroupDividerManager.itemCount, stationGroupDividerManager)
    intervalList.addInterval(stationItemManager.itemCount, stationItemManager)
    intervalList.addInterval(programBlockManager.getItemCount(), programBlockManager)
  }

  @Composable
  override fun Item(index: Int, key: Any) {
    // Finds the interval that contains the global index, then converts to the manager-local index.
    // For example, global 7 in an interval starting at 5 becomes local 2.
    val interval = intervalList[index]
    interval.value.ComposeItem(index - interval.startIndex)
  }

  override fun getContentType(index: Int): Any? {
    val interval = intervalList[index]
    return interval.value.getContentType(index - interval.startIndex)
  }

  override val itemCount: Int
    get() = intervalList.size

  // The key is the global index itself, so it is unique across all managers.
  override fun getKey(index: Int): Any {
    return index
  }

  /** Offset of the origin of [programBlockManager] items */
  fun getProgramBlockOffset(): Offset {
    return programBlockManager.originOffset.toCartesianOffset(configuration)
  }

  /** Offset of the origin of [stationItemManager] items */
  fun getStationItemsOffset(): Offset {
    return stationItemManager.originOffset.toCartesianOffset(configuration)
  }

  // Converts the Cartesian viewport into station-list bounds once and then queries every manager
  // in interval order. Each result is shifted by the interval start index and the manager's origin
  // offset before it is converted back, so all entries are in one coordinate and index space.
  fun getVisibleItems(
    cartesianWorldViewport: Rect,
    direction: Direction,
  ): Map<Int, VisibleItemBounds> {
    val checkpointData = CheckpointData(StationListCheckpoints.SL_GVI)
    // `use` closes the traced checkpoint after the lambda returns or throws, and the lambda's map
    // becomes the method's result.
    return Testemetry.get().emitTracedCheckpoint(checkpointData).use {
      val slWorldViewport =
        StationListBounds.fromCartesianBounds(cartesianWorldViewport, configuration)
      val visibleItems = mutableMapOf<Int, VisibleItemBounds>()
      intervalList.forEach { interval ->
        val composableItemManager = interval.value
        visibleItems.putAll(
          composableItemManager
            .getVisibleItems(slWorldViewport, configuration, direction)
            .map { (index, slBounds) ->
              index + interval.startIndex to
                slBounds
                  .plus(composableItemManager.originOffset)
                  .let { VisibleItemBounds.fromSLBounds(it, configuration) }
            }
        )
      }
      checkpointData.data("visibleItems", visibleItems.size)
      visibleItems
    }
  }

  // Only the station item manager receives the scroll state.
  fun initScrollState(scrollState: MutableState<Offset>) {
    stationItemManager.initScrollState(scrollState)
  }

  companion object {}
}

/**
 * Integer division rounded towards positive infinity. Examples: 7.ceilDiv(2) = 4 and
 * (-7).ceilDiv(2) = -3. A divisor of zero throws ArithmeticException.
 */
fun Int.ceilDiv(divisor: Int): Int = Math.floorDiv(this, divisor) + abs((this % divisor).sign)
