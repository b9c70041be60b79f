/*
 * Carries a station group filter through a Parcel as a record that starts with its own byte
 * length. writeToParcel writes a placeholder length, three strings, a presence flag and the nested
 * key, then goes back and fills in the real length. createFromParcel reads each field only while
 * it starts inside that length, then jumps to the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * Selects station groups by attribute, feature, category and key; a null field selects any.
 */
data class StationGroupFilter(
    @JvmField var attribute: String? = null,
    @JvmField var feature: String? = null,
    @JvmField var category: String? = null,
    @JvmField var groupKey: StationGroupKey? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        // Placeholder for the length; the length covers these 4 bytes too, so it is measured from
        // this int's start.
        parcel.writeInt(0)
        parcel.writeString(attribute)
        parcel.writeString(feature)
        parcel.writeString(category)
        // A flag int of 1 marks that a key follows and 0 that there is none, so the reader knows
        // whether to call StationGroupKey's creator.
        groupKey?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        val endPosition = parcel.dataPosition()
        // Overwrites the placeholder with the byte count, then returns to the end so later writes
        // follow this record.
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationGroupFilter> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): StationGroupFilter {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            // All fields start null, so any field the record lacks stays null.
            val result = StationGroupFilter()
            try {
                parcel.checkParcelableSize(size)
                // A field starting at or past the written length is absent and keeps its default.
                if (parcel.dataPosition() - startPosition >= size) return result
                result.attribute = parcel.readString()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.feature = parcel.readString()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.category = parcel.readString()
                if (parcel.dataPosition() - startPosition >= size) return result
                result.groupKey = if (parcel.readInt() != 0) StationGroupKey.CREATOR.createFromParcel(parcel) else null
            } finally {
                // Runs on early returns and exceptions too, so the position always ends at
                // startPosition + size.
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<StationGroupFilter?> = arrayOfNulls(size)
    }
}
