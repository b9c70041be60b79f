/*
 * Sealed set of group-key kinds that convert to AIDL keys; GroupId hands its id string to the AIDL
 * GroupId.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey as StationGroupKeyAidl
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

sealed class StationGroupKey(): IStationGroupKey, IOkidlToAidlConverter {

    data class GroupId(private val groupId: String): StationGroupKey() {
        override fun convertFromOKIDLToAIDL(): StationGroupKeyAidl {
            return StationGroupKeyAidl.GroupId(groupId)
        }
    }
}
