/*
 * Encodes a catalog customization as a length-prefixed record in a Parcel, as one of three
 * variants that each wrap a single parcelable. writeToParcel reserves a size int, writes a variant
 * id of 0, 1 or 2 and then the wrapped value, and finally patches the real size in.
 * createFromParcel reads the size and id back, builds the matching variant, and finishes by moving
 * to the record's end.
 */
package com.amazon.livedevicesdk.client.aidl.model.customization

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable
import com.amazon.livedevicesdk.client.aidl.model.catalog.CatalogSortCustomization
import com.amazon.livedevicesdk.client.aidl.model.station.StationCustomization
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupCustomization

sealed class CatalogCustomization : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The size is measured from this position, so it counts the 4-byte size int itself: a
        // variant whose wrapped value takes 20 bytes gets size 4 + 4 + 20 = 28.
        val startPos = dest.dataPosition()
        // write size
        dest.writeInt(0)
        // Each id written here must match the id the CREATOR branches on, so renumbering one side
        // without the other breaks decoding.
        when (this) {
            is Station -> {
                dest.writeInt(0)
                dest.writeNonNullParcelable(stationCustomization, 0)
            }

            is StationGroup -> {
                dest.writeInt(1)
                dest.writeNonNullParcelable(stationGroupCustomization, 0)
            }

            is CatalogSort -> {
                dest.writeInt(2)
                dest.writeNonNullParcelable(catalogSortCustomization, 0)
            }
        }
        // write length at start, and jump back to
        // end.
        val endPos = dest.dataPosition()
        // Go back to overwrite the placeholder with the real size, then return to the end so that
        // later writes append after this record.
        dest.setDataPosition(startPos)
        dest.writeInt(endPos - startPos)
        dest.setDataPosition(endPos)
    }

    data class Station(
        val stationCustomization: StationCustomization
    ) : CatalogCustomization()

    data class StationGroup(
        val stationGroupCustomization: StationGroupCustomization
    ) : CatalogCustomization()

    data class CatalogSort(
        val catalogSortCustomization: CatalogSortCustomization
    ) : CatalogCustomization()

    companion object CREATOR : Parcelable.Creator<CatalogCustomization> {
        override fun createFromParcel(parcel: Parcel): CatalogCustomization {
            // start is where the size int begins, as startPos was for the writer, so start + size
            // is the record's end.
            val start = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(start, size)
                val id = parcel.readInt()
                parcel.checkRemainingParcelableSize(start, size)
                // Ids outside 0 to 2 raise BadParcelableException, and the finally block still
                // runs and moves past the record.
                return when (id) {
                    0 -> {
                        Station(
                            stationCustomization = parcel.readNonNullParcelable(StationCustomization.CREATOR)
                        )
                    }

                    1 -> {
                        StationGroup(
                            stationGroupCustomization = parcel.readNonNullParcelable(StationGroupCustomization.CREATOR)
                        )
                    }

                    2 -> {
                        CatalogSort(
                            catalogSortCustomization = parcel.readNonNullParcelable(CatalogSortCustomization.CREATOR)
                        )
                    }

                    else -> throw BadParcelableException("Unknown move catalog customization id: $id")
                }
            } finally {
                parcel.checkParcelableOverflow(start, size)
                // Jumping to start + size, instead of staying where the variant's reader stopped,
                // keeps the parcel aligned for the next value even if that reader consumed fewer
                // bytes than were written.
                parcel.setDataPosition(start + size)
            }
        }

        override fun newArray(size: Int): Array<CatalogCustomization> = TODO()
    }
}
