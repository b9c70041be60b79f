/*
 * Encodes where to page stations from, either one of three fixed markers or an explicit
 * StationRef, as a size-prefixed Parcel record. writeToParcel reserves an int, writes a type id
 * and any payload, then back-fills the byte count; createFromParcel reads that count first and
 * finishes at startPosition + size whatever its branch read.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable

sealed class StationPagingRef : Parcelable {

    object First : StationPagingRef()
    object Last : StationPagingRef()
    object MostRecent : StationPagingRef()
    data class Explicit(val stationRef: StationRef) : StationPagingRef()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Recorded before the size slot so the slot can be rewritten later and the length measured
        // from here.
        val startPosition = parcel.dataPosition()
        // Size placeholder, patched once the payload is written
        parcel.writeInt(0)
        // Type ids 0 to 3 must stay in step with the when in createFromParcel.
        when (this) {
            is First -> parcel.writeInt(0)
            is Last -> parcel.writeInt(1)
            is MostRecent -> parcel.writeInt(2)
            is Explicit -> {
                parcel.writeInt(3)
                // The StationRef bytes are written inside this record, so they count toward the
                // size patched below.
                parcel.writeNonNullParcelable(stationRef, 0)
            }
        }
        // The size includes the 4-byte prefix itself, so First, Last or MostRecent give 4 + 4 = 8.
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationPagingRef> {
        override fun createFromParcel(parcel: Parcel): StationPagingRef {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(startPosition, size)
                val id = parcel.readInt()
                parcel.checkRemainingParcelableSize(startPosition, size)
                return when (id) {
                    0 -> First
                    1 -> Last
                    2 -> MostRecent
                    3 -> Explicit(stationRef = parcel.readNonNullParcelable(StationRef.CREATOR))
                    else -> throw IllegalArgumentException("Could not create station ref with id $id")
                }
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                // Jumps to the record end even when the branch read fewer bytes or threw.
                parcel.setDataPosition(startPosition + size)
            }
        }

        override fun newArray(size: Int): Array<StationPagingRef> = throw NotImplementedError()
    }
}
