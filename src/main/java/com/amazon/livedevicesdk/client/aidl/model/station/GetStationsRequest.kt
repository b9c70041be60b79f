/*
 * Carries a get-stations request across a parcel as a size-prefixed record of list, page, the
 * optional programWindow and profileId, in that order, with the byte size backfilled into the
 * leading int. list and page go behind a marker of 1 because they are never null, while
 * programWindow gets a 1 and its record, or just a 0 when absent. The reader stops at the first
 * field the size does not cover and always resumes at the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow

/**
 * Asks the live device service for the stations of a list, one page of them, with the programs of a window.
 */
class GetStationsRequest : Parcelable {
    /**
     * These defaults hold when a reader finds a zero marker or runs out of bytes before these
     * fields.
     */
    @JvmField var list: StationList = StationList.OnNowRow
    @JvmField var page: StationPage = StationPage()
    @JvmField var programWindow: ProgramWindow? = null
    @JvmField var profileId: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        parcel.writeInt(1)
        list.writeToParcel(parcel, 0)
        parcel.writeInt(1)
        page.writeToParcel(parcel, 0)
        // With no window only the 0 marker is written, 4 bytes, so the reader sees null rather
        // than a default window.
        programWindow?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(profileId)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<GetStationsRequest> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): GetStationsRequest {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = GetStationsRequest()
            try {
                parcel.checkParcelableSize(size)
                if (parcel.dataPosition() - startPosition >= size) return result
                if (parcel.readInt() != 0) result.list = StationList.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                if (parcel.readInt() != 0) result.page = StationPage.CREATOR.createFromParcel(parcel)
                if (parcel.dataPosition() - startPosition >= size) return result
                // Unlike list and page, a zero marker here sets null rather than keeping a
                // default.
                result.programWindow = if (parcel.readInt() != 0) ProgramWindow.CREATOR.createFromParcel(parcel) else null
                if (parcel.dataPosition() - startPosition >= size) return result
                result.profileId = parcel.readString()
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<GetStationsRequest?> = arrayOfNulls(size)
    }
}
