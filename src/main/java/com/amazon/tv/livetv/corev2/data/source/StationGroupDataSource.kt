package com.amazon.tv.livetv.corev2.data.source

import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.tv.livetv.corev2.data.common.StationGroupInfo

/**
 * Contract describing the methods used by clients to request station group information.
 */
interface StationGroupDataSource {

    /**
     * Retrieves all station groups configured for device.
     *
     * @param filter - filter for station groups to retrieve
     */
    suspend fun getStationGroups(profileId: String, filter: StationFilter): List<StationGroupInfo>

    /**
     * Retrieves station counters for each station filter.
     */
    suspend fun getStationCounts(
        profileId: String,
        stationFilters: List<IStationFilter>,
        maxStationsToCount: Int,
    ): List<Int>
}
