package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.aidl.model.station.StationPage as StationPageAidl
import com.amazon.livedevicesdk.client.aidl.model.station.StationPagingRef as StationPagingRefAidl
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

/**
 * [stationPagingRef] : A reference for where to begin getting station results. To use the default, pass [StationPagingRef.First].
 * [offset] : The number of items to skip before returning results.
 * [count] : The maximum number of items to be returned
 */
class StationPage(
    private val stationPagingRef: IStationPagingRef,
    private val offset: Int,
    private val count: Int
) : IStationPage, IOkidlToAidlConverter {

    override fun convertFromOKIDLToAIDL(): StationPageAidl {
        // Only StationPagingRef subclasses can convert themselves, so any other IStationPagingRef
        // throws IllegalArgumentException instead of producing a page.
        require(stationPagingRef is StationPagingRef) {
            "Invalid stationPagingRef data for StationPage while writing to parcel : $stationPagingRef"
        }
        return StationPageAidl().apply {
            // The cast narrows the converter result to the AIDL ref type this field holds.
            ref = stationPagingRef.convertFromOKIDLToAIDL() as StationPagingRefAidl
            // Qualified because inside apply the AIDL object's own offset and count would shadow
            // these.
            offset = this@StationPage.offset
            count = this@StationPage.count
        }
    }
}
