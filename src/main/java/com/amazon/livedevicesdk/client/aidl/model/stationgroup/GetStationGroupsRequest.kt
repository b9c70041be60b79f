/*
 * Carries a station-groups request across a parcel as a size-prefixed record: filter behind a
 * presence marker of 1, then the nullable profileId, with the byte size backfilled into the
 * leading int. The reader takes them in that order and stops at the first field the size does not
 * cover. In its finally it moves the parcel to the record's end, whether it returned early or
 * threw.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter

/**
 * Asks the live device service for the station groups of the stations a filter selects.
 */
class GetStationGroupsRequest : Parcelable {
    /**
     * StationFilter.None is kept when the marker read is zero or when the record ends before the
     * filter.
     */
    @JvmField var filter: StationFilter = StationFilter.None
    @JvmField var profileId: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeInt(1)
        filter.writeToParcel(parcel, 0)
        parcel.writeString(profileId)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<GetStationGroupsRequest> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): GetStationGroupsRequest {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = GetStationGroupsRequest()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                if (parcel.readInt() != 0) result.filter = StationFilter.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                // Read only when bytes remain past the filter; otherwise profileId stays null.
                result.profileId = parcel.readString()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<GetStationGroupsRequest?> = arrayOfNulls(size)
    }
}
