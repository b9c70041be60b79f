package com.amazon.livedevicesdk.client.model.catalog

import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.program.IProgramWindow
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.IStationPage
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup

/**
 * The live catalog of one profile, read from the live device service.
 */
interface ILiveDeviceCatalog {
    /** How many stations each filter selects, counting at most maxCount. */
    suspend fun getStationCounts(filters: Array<IStationFilter>, maxCount: Int): SDKResult<Array<Int>>

    suspend fun getStationGroups(filter: IStationFilter): SDKResult<Array<IStationGroup>>

    /** One page of the stations of a list, with the programs of the window when one is given. */
    suspend fun getStations(list: IStationList, page: IStationPage, window: IProgramWindow?): SDKResult<Array<IStation>>
}
