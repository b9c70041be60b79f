/*
 * Writes a station reference, either a station id alone or a content id with a package id, as a
 * size-prefixed Parcel record and reads it back. A leading int holds the record length, patched
 * after the payload is written, followed by a type id and the strings; the reader checks the
 * remaining size between reads and finishes at the record end.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize

sealed class StationRef : Parcelable {

    /**
     * Both variants allow null strings, and writeString and readString carry null through, so no
     * non-null read helper is used here.
     */
    data class StationId(val stationId: String?) : StationRef()
    data class ContentRef(val contentId: String?, val packageId: String?) : StationRef()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        // Size placeholder, patched once the payload is written
        parcel.writeInt(0)
        when (this) {
            is StationId -> {
                parcel.writeInt(0)
                parcel.writeString(stationId)
            }
            is ContentRef -> {
                // Id 1 is followed by contentId then packageId, and createFromParcel reads them in
                // that same order.
                parcel.writeInt(1)
                parcel.writeString(contentId)
                parcel.writeString(packageId)
            }
        }
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        // The stored length counts from before the size int, so it is 8 plus the bytes of the
        // strings.
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationRef> {
        override fun createFromParcel(parcel: Parcel): StationRef {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(startPosition, size)
                val id = parcel.readInt()
                parcel.checkRemainingParcelableSize(startPosition, size)
                return when (id) {
                    0 -> StationId(stationId = parcel.readString())
                    1 -> {
                        val contentId = parcel.readString()
                        // The size is rechecked after each string, because each readString
                        // advances the position by a variable amount.
                        parcel.checkRemainingParcelableSize(startPosition, size)
                        val packageId = parcel.readString()
                        parcel.checkRemainingParcelableSize(startPosition, size)
                        ContentRef(contentId = contentId,
                                packageId = packageId)
                    }
                    else -> throw IllegalArgumentException("Could not create station ref with id $id")
                }
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                // Setting the position from startPosition + size, not from where reading stopped,
                // skips any bytes within the record that the branch did not read.
                parcel.setDataPosition(startPosition + size)
            }
        }

        override fun newArray(size: Int): Array<StationRef> = throw NotImplementedError()
    }
}
