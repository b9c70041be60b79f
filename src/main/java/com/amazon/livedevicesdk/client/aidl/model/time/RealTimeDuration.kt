/*
 * Parcels a duration as a length-prefixed record that holds one nested RawTimeValue. writeToParcel
 * writes a presence flag before the nested value, and createFromParcel replaces the default zero
 * value only when the length leaves room for the flag and the flag is nonzero.
 */
package com.amazon.livedevicesdk.client.aidl.model.time

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * A span of time.
 */
data class RealTimeDuration(
    @JvmField var time: RawTimeValue = RawTimeValue()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        // Placeholder length, overwritten below once the end is known.
        parcel.writeInt(0)
        // time is non-null, so the flag is always 1.
        parcel.writeInt(1)
        time.writeToParcel(parcel, 0)
        // Example: the nested value writes 4 + 8 + 4 = 16 bytes, so the length filled in here is 4
        // + 4 + 16 = 24.
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<RealTimeDuration> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): RealTimeDuration {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = RealTimeDuration()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                // A zero flag leaves time as RawTimeValue() with zero seconds and nanoseconds.
                if (parcel.readInt() != 0) result.time = RawTimeValue.CREATOR.createFromParcel(parcel)
            } finally {
                // Runs even after the early return, moving to the record's end past any unread
                // fields.
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<RealTimeDuration?> = arrayOfNulls(size)
    }
}
