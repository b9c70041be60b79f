/*
 * Chooses which stations a request covers, either all stations matching a filter or the on-now
 * row, and converts that choice into an AIDL StationList.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter as API_StationFilter
import com.amazon.livedevicesdk.client.aidl.model.station.StationList as API_StationList
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

sealed class StationList : IStationList, IOkidlToAidlConverter {
    abstract override fun convertFromOKIDLToAIDL(): API_StationList


    data class All(private val filter: IStationFilter) : StationList() {
        override fun convertFromOKIDLToAIDL(): API_StationList {
            // Only a concrete StationFilter can be converted; any other IStationFilter makes
            // require throw IllegalArgumentException before conversion starts.
            require(filter is StationFilter) { "Invalid stationFilter data for All StationList while writing to parcel : $filter" }
            return API_StationList.All(filter.convertFromOKIDLToAIDL() as API_StationFilter)
        }
    }

    /**
     * A singleton with no data, mapped directly to API_StationList.OnNowRow.
     */
    object OnNowRow : StationList() {
        override fun convertFromOKIDLToAIDL(): API_StationList =
            API_StationList.OnNowRow
    }
}
