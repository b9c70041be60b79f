/*
 * Models station filters as a sealed tree whose leaves match single fields and whose Not, And and
 * Or nodes combine other filters, and carries them across a Parcel. writeToParcel emits a
 * size-prefixed record: a reserved size int, an integer type tag, then the variant's payload, and
 * patches the size in afterwards. createFromParcel reads and checks that size, switches on the tag
 * to rebuild the matching variant, and in its finally block moves the parcel to the end of the
 * declared record. Nested filters are written and read through this same class, so each sub-filter
 * carries its own size prefix. Tags 13 and 14 are handled on neither side.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable

sealed class StationFilter : Parcelable {
    object None : StationFilter()
    data class Not(val filter: StationFilter) : StationFilter()
    data class And(val left: StationFilter, val right: StationFilter) : StationFilter()
    data class Or(val left: StationFilter, val right: StationFilter) : StationFilter()
    data class Genre(val genre: String?) : StationFilter()
    data class Attribute(val attribute: String?) : StationFilter()
    data class ServiceType(val serviceType: String?) : StationFilter()
    data class ChannelType(val channelType: String?) : StationFilter()
    data class Recent(val recent: RealTimeDuration) : StationFilter()
    /**
     * Equality is overridden because a data class compares array properties by reference;
     * contentEquals and contentHashCode compare elements instead, and two null arrays count as
     * equal.
     */
    data class StationRefs(val stationRefs: Array<StationRef>?) : StationFilter() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StationRefs

            return stationRefs.contentEquals(other.stationRefs)
        }

        override fun hashCode(): Int {
            return stationRefs.contentHashCode()
        }
    }
    data class GroupKey(val key: StationGroupKey) : StationFilter()
    data class Group(val group: StationGroupFilter) : StationFilter()
    data class Source(val source: StationGroupFilter) : StationFilter()
    /**
     * Same element-wise equality as StationRefs, applied to the string array.
     */
    data class CatalogIds(val catalogIds: Array<String>?) : StationFilter() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CatalogIds

            return catalogIds.contentEquals(other.catalogIds)
        }

        override fun hashCode(): Int {
            return catalogIds.contentHashCode()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The start position is kept so the size slot can be rewritten later; the stored size
        // covers the size int itself, the tag and the payload.
        val initPosition = parcel.dataPosition()
        // Placeholder for the total size, filled in once the payload is written
        parcel.writeInt(0)
        // Each tag here must match the tag createFromParcel maps back to the same variant;
        // GroupKey is written as 15, not 13.
        when (this) {
            is None -> {
                parcel.writeInt(0)
            }
            is Not -> {
                parcel.writeInt(1)
                parcel.writeNonNullParcelable(filter)
            }
            is And -> {
                parcel.writeInt(2)
                parcel.writeNonNullParcelable(left)
                parcel.writeNonNullParcelable(right)
            }
            is Or -> {
                parcel.writeInt(3)
                parcel.writeNonNullParcelable(left)
                parcel.writeNonNullParcelable(right)
            }
            is Genre -> {
                parcel.writeInt(4)
                parcel.writeString(genre)
            }
            is Attribute -> {
                parcel.writeInt(5)
                parcel.writeString(attribute)
            }
            is ServiceType -> {
                parcel.writeInt(6)
                parcel.writeString(serviceType)
            }
            is ChannelType -> {
                parcel.writeInt(7)
                parcel.writeString(channelType)
            }
            is Recent -> {
                parcel.writeInt(8)
                parcel.writeNonNullParcelable(recent)
            }
            is StationRefs -> {
                parcel.writeInt(9)
                // With a null array, writeTypedArray writes a length of -1 and createTypedArray
                // reads it back as null, so a null StationRefs survives the round trip.
                parcel.writeTypedArray(stationRefs, 0)
            }
            is Group -> {
                parcel.writeInt(10)
                parcel.writeNonNullParcelable(group)
            }
            is Source -> {
                parcel.writeInt(11)
                parcel.writeNonNullParcelable(source)
            }
            is CatalogIds -> {
                parcel.writeInt(12)
                parcel.writeStringArray(catalogIds)
            }
            is GroupKey -> {
                parcel.writeInt(15)
                parcel.writeNonNullParcelable(key)
            }
        }
        // For None the record is the size int plus the tag, so endPosition - initPosition is 8.
        val endPosition = parcel.dataPosition()
        // The writer jumps back to fill the reserved slot, then returns to endPosition so any
        // later writes follow the record instead of overwriting it.
        parcel.setDataPosition(initPosition)
        parcel.writeInt(endPosition - initPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<StationFilter> {
        override fun createFromParcel(parcel: Parcel): StationFilter {
            val initPosition = parcel.dataPosition()
            val size = parcel.readInt()
            try {
                // The size is checked before the tag is read and checked again afterwards, each
                // time against initPosition, so every check measures from the record's start.
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(initPosition, size)
                val type = parcel.readInt()
                parcel.checkRemainingParcelableSize(initPosition, size)
                return when (type) {
                    0 -> None
                    // Passing this as the creator makes a nested filter parse through this method,
                    // with its own size prefix and checks.
                    1 -> Not(parcel.readNonNullParcelable(this))
                    2 -> And(parcel.readNonNullParcelable(this), parcel.readNonNullParcelable(this))
                    3 -> Or(parcel.readNonNullParcelable(this), parcel.readNonNullParcelable(this))
                    4 -> Genre(parcel.readString())
                    5 -> Attribute(parcel.readString())
                    6 -> ServiceType(parcel.readString())
                    7 -> ChannelType(parcel.readString())
                    8 -> Recent(parcel.readNonNullParcelable(RealTimeDuration.CREATOR))
                    9 -> StationRefs(parcel.createTypedArray(StationRef.CREATOR))
                    10 -> Group(parcel.readNonNullParcelable(StationGroupFilter.CREATOR))
                    11 -> Source(parcel.readNonNullParcelable(StationGroupFilter.CREATOR))
                    12 -> CatalogIds(parcel.createStringArray())
                    // Tag 15 pairs with the GroupKey branch of writeToParcel.
                    15 -> GroupKey(parcel.readNonNullParcelable(StationGroupKey.CREATOR))
                    else -> throw BadParcelableException("Unknown station filter id: $type")
                }
            } finally {
                // Runs whether the variant's read returns or throws.
                parcel.checkParcelableOverflow(initPosition, size)
                // Seeking to initPosition + size skips any payload bytes the branch left unread;
                // for None, the position is already init + 8, so this changes nothing.
                parcel.setDataPosition(initPosition + size)
            }
        }

        override fun newArray(size: Int): Array<StationFilter> {
            throw NotImplementedError()
        }
    }
}
