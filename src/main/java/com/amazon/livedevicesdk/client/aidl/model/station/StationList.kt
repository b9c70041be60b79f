/*
 * Describes which set of stations to list, as one of ten variants, and encodes it as a
 * length-prefixed record in a Parcel. writeToParcel reserves a size int, writes a variant id from
 * 0 to 9 and then that variant's fields, and finally patches the size in. createFromParcel reads
 * the size and the id, decodes the matching fields in the same order, and ends by jumping to the
 * record's end. Variants without fields are singleton objects, so decoding them returns the shared
 * instance.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.readNonNullString
import com.amazon.livedevicesdk.writeNonNullParcelable

sealed class StationList : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The size counts from here and includes the size int, so a field-less variant such as
        // RecentsRow is 4 + 4 = 8 bytes.
        val startPos = dest.dataPosition()
        // write size
        dest.writeInt(0)
        // Ids written here must match the CREATOR's branches, and each variant's fields must be
        // written in the same order they are read back.
        when (this) {
            is All -> {
                dest.writeInt(0)
                dest.writeNonNullParcelable(filter, 0)
            }

            is Group -> {
                dest.writeInt(1)
                // groupId and sort may be null; writeString records a null so that readString
                // returns null on the other side.
                dest.writeString(groupId)
                dest.writeString(sort)
                dest.writeNonNullParcelable(filter, 0)
            }

            is Recents -> {
                dest.writeInt(2)
                dest.writeNonNullParcelable(filter, 0)
            }

            is Explicit -> {
                dest.writeInt(3)
                // writeTypedArray accepts a null array, and createTypedArray gives null back, so
                // an Explicit with null stationRefs round-trips as null.
                dest.writeTypedArray(stationRefs, 0)
            }

            // RecentsRow, OnNowRow and BulkStations are objects, so these branches match by
            // equality and write only the id.
            RecentsRow -> {
                dest.writeInt(4)
            }

            is ProviderRow -> {
                dest.writeInt(5)
                dest.writeString(packageId)
                dest.writeString(qualifierId)
            }

            is ProviderGroupRow -> {
                dest.writeInt(6)
                dest.writeString(providerGroupId)
            }

            is GenreRow -> {
                dest.writeInt(7)
                dest.writeString(genre)
            }

            OnNowRow -> {
                dest.writeInt(8)
            }

            BulkStations -> {
                dest.writeInt(9)
            }
        }
        // write length at start, and jump back to
        // end.
        val endPos = dest.dataPosition()
        // Go back to overwrite the placeholder with the real size, then return to the end so that
        // later writes follow this record.
        dest.setDataPosition(startPos)
        dest.writeInt(endPos - startPos)
        dest.setDataPosition(endPos)
    }

    data class All(
        val filter: StationFilter
    ) : StationList()

    data class Group(
        val groupId: String?,
        val sort: String?,
        val filter: StationFilter
    ) : StationList()

    data class Recents(
        val filter: StationFilter
    ) : StationList()

    object RecentsRow : StationList()

    data class ProviderRow(
        val packageId: String,
        val qualifierId: String?
    ) : StationList()

    data class ProviderGroupRow(
        val providerGroupId: String
    ) : StationList()

    data class GenreRow(
        val genre: String
    ) : StationList()

    object OnNowRow : StationList()

    object BulkStations : StationList()

    data class Explicit(
        val stationRefs: Array<StationRef>?
    ) : StationList() {
        /**
         * Generated data-class equals would compare arrays by reference, so these overrides
         * compare and hash the refs element by element, and two null arrays count as equal.
         */
        override fun equals(other: Any?): Boolean =
            this === other || (other?.javaClass == Explicit::class.java && stationRefs.contentEquals((other as Explicit).stationRefs))

        override fun hashCode(): Int = stationRefs.contentHashCode()
    }

    companion object CREATOR : Parcelable.Creator<StationList> {
        override fun createFromParcel(parcel: Parcel): StationList {
            // start marks the size int, matching the writer's startPos, so start + size is the
            // record's end.
            val start = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(start, size)
                val id = parcel.readInt()
                parcel.checkRemainingParcelableSize(start, size)
                return when (id) {
                    0 -> {
                        val filter =
                            if (parcel.readInt() == 0) {
                                throw IllegalArgumentException("Station list all is missing filter")
                            } else {
                                StationFilter.CREATOR.createFromParcel(parcel)
                            }
                        All(
                            filter = filter
                        )
                    }

                    1 -> {
                        val groupId = parcel.readString()
                        // The remaining-size check runs after each field is read and before the
                        // next one is read.
                        parcel.checkRemainingParcelableSize(start, size)
                        val groupSort = parcel.readString()
                        parcel.checkRemainingParcelableSize(start, size)
                        val groupFilter = parcel.readNonNullParcelable(StationFilter.CREATOR)
                        Group(
                            groupId = groupId,
                            sort = groupSort,
                            filter = groupFilter
                        )
                    }

                    2 ->
                        Recents(
                            filter = parcel.readNonNullParcelable(StationFilter.CREATOR)
                        )

                    3 -> {
                        val stationRefs = parcel.createTypedArray(StationRef.CREATOR)
                        Explicit(stationRefs = stationRefs)
                    }

                    // Field-less ids return the shared object, so identity comparisons against
                    // RecentsRow, OnNowRow and BulkStations hold after decoding.
                    4 -> RecentsRow
                    5 -> {
                        // packageId is required and read with readNonNullString, while qualifierId
                        // may come back null.
                        val packageId = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(start, size)
                        val qualifierId = parcel.readString()
                        parcel.checkRemainingParcelableSize(start, size)
                        ProviderRow(packageId, qualifierId)
                    }

                    6 -> {
                        val providerGroupId = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(start, size)
                        ProviderGroupRow(providerGroupId = providerGroupId)
                    }

                    7 -> {
                        val genre = parcel.readNonNullString()
                        parcel.checkRemainingParcelableSize(start, size)
                        GenreRow(
                            genre = genre
                        )
                    }

                    8 -> OnNowRow
                    9 -> BulkStations

                    else -> throw IllegalArgumentException("Could not create station list for id: $id")
                }
            } finally {
                // Whichever branch ran, or if it threw, once this check passes the position is set
                // to start + size, so the next value in the parcel is read from the right place.
                parcel.checkParcelableOverflow(start, size)
                parcel.setDataPosition(start + size)
            }
        }

        override fun newArray(size: Int): Array<StationList> = TODO()
    }
}
