package com.amazon.tv.livetv.corev2.data.source

import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow

/**
 * Contract describing the methods used by clients to request station information.
 */
interface StationInfoDataSource {

    suspend fun getStations(
        guideStationWindow: GuideStationWindow,
        guideProgramWindow: GuideProgramWindow?,
        guideFilter: GuideFilter,
    ): List<StationInfo>
}
