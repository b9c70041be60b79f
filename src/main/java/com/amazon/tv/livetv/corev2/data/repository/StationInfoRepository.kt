/*
 * Declares a suspending lookup of station info for a station window, an optional program window
 * and a filter; implementations choose the data source.
 */
package com.amazon.tv.livetv.corev2.data.repository

import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow

interface StationInfoRepository {
    suspend fun getStations(
        window: GuideStationWindow,
        programWindow: GuideProgramWindow?,
        filter: GuideFilter,
    ): List<StationInfo>
}
