/*
 * Serves station queries by passing the station window, the optional program window and the filter
 * straight to the injected station data source, and returns its result unchanged.
 */
package com.amazon.tv.livetv.corev2.data.repository

import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.source.StationInfoCacheDataSource
import com.amazon.tv.livetv.corev2.data.source.StationInfoDataSource
import javax.inject.Inject

class StationInfoRepositoryImpl @Inject constructor(
    private val stationInfoDataSource: StationInfoDataSource,
    private val stationInfoCacheDataSource: StationInfoCacheDataSource,
) : StationInfoRepository {
    /**
     * A null programWindow is passed on as it is, and any exception thrown by the data source
     * reaches the caller.
     */
    override suspend fun getStations(
        window: GuideStationWindow,
        programWindow: GuideProgramWindow?,
        filter: GuideFilter,
    ) = stationInfoDataSource.getStations(window, programWindow, filter)
}
