/*
 * Parcels a station group key that is either a tag or a group id, using a length-prefixed layout:
 * a size int, a variant id, then one string. The writer fills in the size after the string is
 * written. The reader checks the size, re-checks the remaining bytes after each read, and in its
 * finally block jumps to the declared end of the record.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullString

public sealed class StationGroupKey: Parcelable {
    public data class Tag(
        public val tag: String?,
    ): StationGroupKey()

    public data class GroupId(
        public val groupId: String?,
    ): StationGroupKey()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        val startPos = dataPosition()
        // Placeholder for the payload size, filled in once the payload is written
        writeInt(0)

        // GroupId is written as id 0 and Tag as id 1, the reverse of their declaration order;
        // createFromParcel relies on this mapping.
        when (this@StationGroupKey) {
            is Tag -> {
                writeInt(1)
                writeString(tag)
            }
            is GroupId -> {
                writeInt(0)
                writeString(groupId)
            }
        }

        val endPos = dataPosition()
        setDataPosition(startPos)
        // The size is measured from before the size int, so it includes those 4 bytes plus the id
        // and the string.
        writeInt(endPos - startPos)
        setDataPosition(endPos)
    }

    public companion object CREATOR : Parcelable.Creator<StationGroupKey> {
        override fun createFromParcel(parcel: Parcel): StationGroupKey {
            val startPos = parcel.dataPosition()
            val size = parcel.readInt()

            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(startPos, size)

                // An unrecognised id throws IllegalArgumentException only after the size checks
                // have passed.
                return when (val id = parcel.readInt().also {
                    parcel.checkRemainingParcelableSize(startPos, size)
                }) {
                    0 -> GroupId(parcel.readNonNullString().also {
                        parcel.checkRemainingParcelableSize(startPos, size)
                    })
                    1 -> Tag(parcel.readNonNullString().also {
                        parcel.checkRemainingParcelableSize(startPos, size)
                    })
                    else -> throw IllegalArgumentException("Could not create station group key with id $id")
                }
            } finally {
                parcel.checkParcelableOverflow(startPos, size)
                parcel.setDataPosition(startPos + size)
            }
        }

        override fun newArray(size: Int): Array<StationGroupKey?> {
            throw NotImplementedError()
        }
    }
}
