package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * Which stations of a list a request returns: from the paging reference, skip offset, return at most count.
 */
class StationPage : Parcelable {
    @JvmField var ref: StationPagingRef = StationPagingRef.First
    @JvmField var offset: Int = 0
    @JvmField var count: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeInt(1)
        ref.writeToParcel(parcel, 0)
        parcel.writeInt(offset)
        parcel.writeInt(count)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationPage> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): StationPage {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = StationPage()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                if (parcel.readInt() != 0) result.ref = StationPagingRef.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                result.offset = parcel.readInt()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.count = parcel.readInt()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<StationPage?> = arrayOfNulls(size)
    }
}
