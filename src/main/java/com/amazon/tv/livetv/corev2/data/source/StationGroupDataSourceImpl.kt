/*
 * Wraps the live device client's per-profile catalog to count stations for several filters and to
 * list station groups as StationGroupInfo models. Each call makes a catalog for the given profile
 * and rethrows the throwable of any SDK Failure.
 */
package com.amazon.tv.livetv.corev2.data.source

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.StationFilter
import com.amazon.tv.livetv.corev2.data.common.StationGroupInfo
import javax.inject.Inject

class StationGroupDataSourceImpl @Inject constructor(
    private val ldsClient: ILiveDeviceClient,
) : StationGroupDataSource {

    /**
     * The filters are passed as an array in list order, with maxStationsToCount forwarded
     * unchanged, and the SDK's counts are returned as a list.
     */
    override suspend fun getStationCounts(profileId: String, stationFilters: List<IStationFilter>, maxStationsToCount: Int): List<Int> {
        val catalog = ldsClient.makeCatalog(profileId)
        val filtersArray = stationFilters.toTypedArray()
        return when (val result = catalog.getStationCounts(filtersArray, maxStationsToCount)) {
            is SDKResult.Success -> result.result.toList()
            is SDKResult.Failure -> throw result.throwable
        }
    }

    /**
     * Each SDK group is copied field by field into a StationGroupInfo, keeping the SDK's order.
     */
    override suspend fun getStationGroups(profileId: String, filter: StationFilter): List<StationGroupInfo> {
        val catalog = ldsClient.makeCatalog(profileId)
        return when (val result = catalog.getStationGroups(filter)) {
            is SDKResult.Success -> result.result.map {
                StationGroupInfo(
                    groupId = it.groupId,
                    category = it.category,
                    displayName = it.displayName,
                    logoUrl = it.logoUrl,
                    count = it.count
                )
            }
            is SDKResult.Failure -> throw result.throwable
        }
    }
}
