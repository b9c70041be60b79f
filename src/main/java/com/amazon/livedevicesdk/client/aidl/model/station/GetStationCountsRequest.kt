/*
 * Carries a station-count request across a parcel as a size-prefixed record: filters as a typed
 * array, then maxCount, then the nullable profileId, with the byte size backfilled into the
 * leading int. The reader takes the fields in the same order, stops at the first one the size does
 * not cover, and resumes the parcel at the record's end, so the reader and the writer must keep
 * this field order.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * Asks the live device service how many stations each filter selects, counting at most maxCount.
 */
class GetStationCountsRequest : Parcelable {
    @JvmField var filters: Array<StationFilter> = emptyArray()
    @JvmField var maxCount: Int = 0
    @JvmField var profileId: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeTypedArray(filters, 0)
        parcel.writeInt(maxCount)
        // Null is allowed and is written as such; a reader that stops before this field keeps null
        // too.
        parcel.writeString(profileId)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<GetStationCountsRequest> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): GetStationCountsRequest {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = GetStationCountsRequest()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                // A null array read back becomes empty and null entries are dropped, so filters is
                // never null and holds no null entries.
                result.filters = parcel.createTypedArray(StationFilter.CREATOR)?.filterNotNull()?.toTypedArray() ?: emptyArray()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.maxCount = parcel.readInt()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.profileId = parcel.readString()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<GetStationCountsRequest?> = arrayOfNulls(size)
    }
}
