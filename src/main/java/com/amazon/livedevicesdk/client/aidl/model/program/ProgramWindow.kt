/*
 * Carries a program window across a parcel as a size-prefixed record, so a reader and a writer
 * with different field sets can still exchange it. writeToParcel writes a size placeholder, then
 * start and duration each behind a presence marker of 1, then limit, and backfills the size.
 * createFromParcel reads the fields in that order only while bytes remain within the size, and it
 * always leaves the parcel at the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.program

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant

/**
 * Which programs of each station a request returns: at most limit, airing in the window from start for duration.
 */
class ProgramWindow : Parcelable {
    @JvmField var start: RealTimeInstant = RealTimeInstant()
    @JvmField var duration: RealTimeDuration = RealTimeDuration()
    @JvmField var limit: Int = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        // Size placeholder, replaced once the end is known; the size counts this 4-byte int too.
        parcel.writeInt(0)
        parcel.writeInt(1)
        start.writeToParcel(parcel, 0)
        parcel.writeInt(1)
        duration.writeToParcel(parcel, 0)
        parcel.writeInt(limit)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<ProgramWindow> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): ProgramWindow {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = ProgramWindow()
            try {
                parcel.checkParcelableSize(size)
                // With a size of 4 only the header was written, so this returns a window of
                // defaults.
                if (parcel.dataPosition() - startPosition >= size) return result
                // A zero marker keeps the default start rather than setting a null one.
                if (parcel.readInt() != 0) result.start = RealTimeInstant.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                if (parcel.readInt() != 0) result.duration = RealTimeDuration.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                result.limit = parcel.readInt()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                // It sits in the finally so that early returns and exceptions alike leave the
                // parcel past this record.
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<ProgramWindow?> = arrayOfNulls(size)
    }
}
