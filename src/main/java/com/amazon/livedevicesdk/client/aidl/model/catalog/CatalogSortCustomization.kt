package com.amazon.livedevicesdk.client.aidl.model.catalog

import android.os.Parcel
import android.os.Parcelable
import com.amazon.livedevicesdk.checkParcelableOverflow
import com.amazon.livedevicesdk.checkParcelableSize

/**
 * How the user sorted the catalog.
 */
class CatalogSortCustomization : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val startPosition = parcel.dataPosition()
        parcel.writeInt(0)
        val endPosition = parcel.dataPosition()
        parcel.setDataPosition(startPosition)
        parcel.writeInt(endPosition - startPosition)
        parcel.setDataPosition(endPosition)
    }

    companion object CREATOR : Parcelable.Creator<CatalogSortCustomization> {
        /**
         * Reads the fields the parcel holds; fields past its size keep their defaults, and bytes
         * past the known fields (from a newer writer) are skipped.
         */
        override fun createFromParcel(parcel: Parcel): CatalogSortCustomization {
            val startPosition = parcel.dataPosition()
            val size = parcel.readInt()
            val result = CatalogSortCustomization()
            try {
                parcel.checkParcelableSize(size)
            } finally {
                parcel.checkParcelableOverflow(startPosition, size)
                parcel.setDataPosition(startPosition + size)
            }
            return result
        }

        override fun newArray(size: Int): Array<CatalogSortCustomization?> = arrayOfNulls(size)
    }
}
