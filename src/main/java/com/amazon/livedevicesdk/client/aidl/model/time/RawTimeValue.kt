package com.amazon.livedevicesdk.client.aidl.model.time

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * A point or span of time as whole seconds and the nanoseconds within the last second.
 */
data class RawTimeValue(
    @JvmField var seconds: Long = 0L,
    @JvmField var nanoseconds: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeLong(seconds)
        parcel.writeInt(nanoseconds)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<RawTimeValue> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): RawTimeValue {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = RawTimeValue()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                result.seconds = parcel.readLong()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.nanoseconds = parcel.readInt()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<RawTimeValue?> = arrayOfNulls(size)
    }
}
