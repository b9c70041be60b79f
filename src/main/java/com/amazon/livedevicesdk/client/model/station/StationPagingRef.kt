/*
 * Sealed set of paging start points that each convert themselves into the matching AIDL paging
 * reference.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.aidl.model.station.StationPagingRef as StationPagingRefAidl
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

sealed class StationPagingRef: IStationPagingRef, IOkidlToAidlConverter {

    /**
     * The only start point; it maps to the AIDL First object.
     */
    object First : StationPagingRef() {
        override fun convertFromOKIDLToAIDL(): StationPagingRefAidl {
            return StationPagingRefAidl.First
        }
    }
}
