/*
 * Serializes one of three station edits (add, move or remove) into a Parcel as a length-prefixed
 * record: a size int, a variant id, then the nested parcelable. writeToParcel writes a placeholder
 * size, writes the payload, then goes back and fills in the real size. createFromParcel reads the
 * size first and dispatches on the id. It then always moves the parcel to the record's declared
 * end, so a reader stays aligned even if the payload used fewer bytes than declared.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize
import com.amazon.livedevicesdk.checkRemainingParcelableSize
import com.amazon.livedevicesdk.client.aidl.model.station.StationList
import com.amazon.livedevicesdk.readNonNullParcelable
import com.amazon.livedevicesdk.writeNonNullParcelable

public sealed class EditStation: Parcelable {
    public data class Add(
        public val stationList: StationList,
    ): EditStation()

    public data class Move(
        public val movedStations: MovedStations,
    ): EditStation()

    public data class Remove(
        public val stationList: StationList,
    ): EditStation()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        val startPos = dataPosition()
        // Placeholder for the payload size, filled in once the payload is written
        writeInt(0)

        // The ids 0, 1 and 2 written here must match the branches in createFromParcel.
        when (this@EditStation) {
            is Add -> {
                writeInt(0)
                writeNonNullParcelable(stationList, 0)
            }
            is Move -> {
                writeInt(1)
                writeNonNullParcelable(movedStations, 0)
            }
            is Remove -> {
                writeInt(2)
                writeNonNullParcelable(stationList, 0)
            }
        }

        val endPos = dataPosition()
        setDataPosition(startPos)
        // The size is measured from before the size int, so it counts those 4 bytes too: an Add
        // whose station list takes 20 bytes gives 4 + 4 + 20 = 28.
        writeInt(endPos - startPos)
        setDataPosition(endPos)
    }

    public companion object CREATOR : Parcelable.Creator<EditStation> {
        override fun newArray(size: Int): Array<EditStation?> {
            throw NotImplementedError()
        }

        override fun createFromParcel(parcel: Parcel): EditStation {
            val startPos = parcel.dataPosition()
            val size = parcel.readInt()

            try {
                parcel.checkParcelableSize(size)
                parcel.checkRemainingParcelableSize(startPos, size)

                // Any id outside 0 to 2 throws, but the finally block still runs its checks and
                // repositioning.
                return when (val id = parcel.readInt().also {
                    parcel.checkRemainingParcelableSize(startPos, size)
                }) {
                    0 -> Add(parcel.readNonNullParcelable(StationList.CREATOR))
                    1 -> Move(parcel.readNonNullParcelable(MovedStations.CREATOR))
                    2 -> Remove(parcel.readNonNullParcelable(StationList.CREATOR))
                    else -> throw BadParcelableException("Unknown move station id: $id")
                }
            } finally {
                parcel.checkParcelableOverflow(startPos, size)
                // Jumping to startPos + size, rather than relying on what the nested reader
                // consumed, keeps any data that follows in the parcel readable.
                parcel.setDataPosition(startPos + size)
            }
        }
    }
}
