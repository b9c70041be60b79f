/*
 * A Parcelable avatar holding an id and an optional image Uri, written and read in the same order
 * so it can pass between Android components.
 */
package com.amazon.ftv.profilepickersharedlib.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    private val id: String,
    val uri: Uri?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null id throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readParcelable(Uri::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
            return Avatar(parcel)
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }
}
