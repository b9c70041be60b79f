package com.amazon.tv.launcher.metrics

import com.amazon.tv.caltrain.util.Util
import com.amazon.tv.launcher.common.Logger

object RowVisiblityUtils {

    private val TAG = Util.safeTag("RowVisibilityExtensions")

    @JvmStatic
    fun isGuideRow(rowName: String?): Boolean {
        // The match ignores case, so "Guide" or "GUIDE" also count, and a null name gives false.
        return rowName?.contains("guide", true) == true
    }

    /**
     * This utillity checks if the Guide RowName passed in is "adequately" populated / loaded.
     * Today, the definition for Guide rows being loaded is
     * 1. For OnNow row - if atleast 4 tiles are rendered, or all the available tiles have been rendered, whichever is less.
     * 2. For RecentlyObserved row - if atleast the first tile is rendered.
     * 3. For default - return false as that indicates an unknown guide row-name passed to the function
     * TODO: Move away from all these hard-coded var names to more flexible values
     * */
    @JvmOverloads
    @JvmStatic
    fun isGuideRowLoaded(
        rowName: String?,
        firstCompletelyVisibleTileIndex: Int,
        lastCompletelyVisibleTileIndex: Int,
        minNumTilesRequiredToConsiderAsLoaded: Int = 5
    ): Boolean {
        // "on now" and "recent" are tested before isGuideRow, so those names count as loaded rows
        // even when they lack "guide".
        return when {
            rowName == null -> false

            // With the default of 5 the threshold is min(last - 1, 4). For example, first=2 and
            // last=3 pass (2 >= 2), while first=3 and last=10 fail (3 < 4).
            rowName?.contains("on now", true) == true ->
                firstCompletelyVisibleTileIndex >= minOf(
                    lastCompletelyVisibleTileIndex - 1,
                    minNumTilesRequiredToConsiderAsLoaded - 1
                )

            rowName?.contains("recent", true) == true ->
                firstCompletelyVisibleTileIndex >= 1

            // Any other name that lacks "guide" is logged as a non-guide row and treated as not
            // loaded.
            !isGuideRow(rowName) -> {
                Logger.w(
                    TAG,
                    "isGuideRowLoaded was called for a row/rowName that is not a Guide Row"
                )
                false
            }

            else -> {
                Logger.w(TAG, "unknown rowName used in isGuideRowLoaded: $rowName")
                false
            }
        }
    }
}
