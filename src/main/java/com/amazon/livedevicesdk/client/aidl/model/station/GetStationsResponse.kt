package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * The stations the live device service returned, in its order.
 */
class GetStationsResponse : Parcelable {
    @JvmField var stations: Array<Station> = emptyArray()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeTypedArray(stations, 0)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<GetStationsResponse> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): GetStationsResponse {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = GetStationsResponse()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                result.stations = parcel.createTypedArray(Station.CREATOR)?.filterNotNull()?.toTypedArray() ?: emptyArray()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<GetStationsResponse?> = arrayOfNulls(size)
    }
}
