/*
 * Serializes a station ranking of one of three kinds, each carrying a Long rank, as a
 * size-prefixed Parcel record. writeToParcel writes a placeholder int, a type id and the variant's
 * fields, then overwrites the placeholder with the byte count. createFromParcel reads the count
 * and id, rebuilds the matching variant, and in its finally block sets the position to the end of
 * the record.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullString

sealed class StationRank : Parcelable {
    data class User(val groupId: String, val stationId: String, val rank: Long) : StationRank()
    data class Genre(val genreType: String, val rank: Long) : StationRank()
    data class TvFramework(val rank: Long) : StationRank()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        // Size placeholder, patched once the payload is written
        parcel.writeInt(0)
        // Binding this to rank lets each branch read fields through the smart cast; rank.rank is
        // the variant's Long field.
        when (val rank = this@StationRank) {
            is User -> {
                // Field order here must match the read order in createFromParcel: groupId,
                // stationId, then rank.
                parcel.writeInt(0)
                parcel.writeString(rank.groupId)
                parcel.writeString(rank.stationId)
                parcel.writeLong(rank.rank)
            }
            is Genre -> {
                parcel.writeInt(1)
                parcel.writeString(rank.genreType)
                parcel.writeLong(rank.rank)
            }
            is TvFramework -> {
                parcel.writeInt(2)
                parcel.writeLong(rank.rank)
            }
        }
        // Example: TvFramework writes 4 (size) + 4 (id) + 8 (Long) = 16 bytes, so 16 is patched
        // into the slot.
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationRank> {
        override fun createFromParcel(parcel: Parcel): StationRank {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(startPosition, size)
                val id = parcel.readInt()
                parcel.checkRemainingParcelableSize(startPosition, size)
                // An id outside 0 to 2 throws BadParcelableException, and the finally block still
                // moves the position past the record.
                return when (id) {
                    0 -> User(
                        groupId = parcel.readNonNullString(),
                        stationId = parcel.readNonNullString(),
                        rank = parcel.readLong())
                    // Genre has no group or station id, so only genreType and rank follow its id.
                    1 -> Genre(
                        genreType = parcel.readNonNullString(),
                        rank = parcel.readLong())
                    2 -> TvFramework(rank = parcel.readLong())
                    else -> throw BadParcelableException("Unknown station rank id: $id")
                }
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
        }

        override fun newArray(size: Int): Array<StationRank?> = arrayOfNulls(size)
    }
}
