/*
 * Read-only view over an AIDL station group that passes fields through, giving an empty string
 * where displayName or logoUrl is null.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup as StationGroupAidl
import com.amazon.livedevicesdk.client.model.watermark

class StationGroup(private val stationGroup: StationGroupAidl) : IStationGroup {
    override val category: String
        get() = stationGroup.category
    override val count: Int
        get() = stationGroup.count
    /**
     * watermark is applied after the null fallback, so a missing name is also passed through it.
     */
    override val displayName: String
        get() = watermark(stationGroup.displayName ?: "")
    override val groupId: String
        get() = stationGroup.groupId
    override val logoUrl: String
        get() = stationGroup.logoUrl ?: ""
}
