package com.amazon.tv.launcher.live.data

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Loads stations from the repository and, when asked, records where group dividers go in the
 * shared InterposedOffsetRegistry.
 */
class StationLoader(
    private val repository: StationInfoRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val interposedOffsetRegistry: InterposedOffsetRegistry
) {
    companion object {
        private val TAG = Utils.safeTag(StationLoader::class.java.simpleName)
    }

    /**
     * Load stations for the given filter and windows.
     *
     * @param guideFilter Filter to apply.
     * @param stationWindow Window of stations to load.
     * @param programWindow Window of programs to load, if any.
     * @param updateInterposedOffsets Whether to compute interposed group divider offsets.
     * @param stationTypeName Name used in log lines to describe the kind of stations being loaded.
     * @return Stations for the given filter, or an empty list if loading fails.
     */
    suspend fun load(
        guideFilter: GuideFilter,
        stationWindow: GuideStationWindow,
        programWindow: GuideProgramWindow? = null,
        updateInterposedOffsets: Boolean = false,
        stationTypeName: String = "stations",
    ): List<StationInfo> {
        // Any exception other than cancellation from loading or updating offsets is logged and turned into an empty list,
        // so callers can't tell a failure from a filter with no stations.
        try {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Loading $stationTypeName for ${guideFilter.key}")
            val stations = repository.getStations(stationWindow, programWindow, guideFilter)
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Loaded ${stations.size} $stationTypeName for ${guideFilter.key}")
            // Offsets are rewritten only when requested; otherwise the registry keeps whatever an
            // earlier load put there.
            if (updateInterposedOffsets) {
                val dividerSizePx = LiveViewModel.STATION_LIST_CONFIGURATION.stationDimension.stationGroupDividerSize.stationDirectionSizePx
                updateInterposedOffsets(stations, dividerSizePx)
            }
            return stations
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Failed to load $stationTypeName for ${guideFilter.key}", e)
            return emptyList()
        }
    }

    /**
     * Compute group divider offsets from the loaded stations and update the
     * [InterposedOffsetRegistry].
     *
     * @param subscriptions Stations to compute divider offsets from.
     * @param dividerSizePx[Float] Size of the dividers between groups in pixels.
     */
    private suspend fun updateInterposedOffsets(subscriptions: List<StationInfo>, dividerSizePx: Float) =
        withContext(coroutineContextProvider.main) {
            // Each index is the position of the first station of a new group. Groups A, A, B, B, C
            // give [2, 4]. Lists of zero or one station give no indices, since the range is empty.
            val indices = mutableListOf<Int>()
            for (i in 0 until (subscriptions.size - 1)) {
                val currentStationGroupName = subscriptions[i].stationGroupDisplayName
                val nextStationGroupName = subscriptions[i + 1].stationGroupDisplayName
                if (currentStationGroupName != nextStationGroupName) {
                    indices.add(i + 1)
                }
            }
            // Clearing first keeps dividers from an earlier list from adding to the new ones.
            interposedOffsetRegistry.clear()
            interposedOffsetRegistry.addSpaces(indices, dividerSizePx)
            interposedOffsetRegistry.getInterposedSpaces()
        }
}
