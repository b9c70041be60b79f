/*
 * A Parcelable user profile whose fields, including a nullable birth date and five flags, are
 * flattened into a Parcel by writeToParcel. The Parcel constructor, reached through CREATOR,
 * rebuilds them field by field.
 */
package com.amazon.ftv.profilepickersharedlib.domain

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar
import java.util.GregorianCalendar

data class Profile(
    val id: String,
    val name: String,
    val avatar: Avatar,
    private val birthDate: Calendar?,
    val isKid: Boolean,
    private val isForeign: Boolean,
    val isDefault: Boolean,
    private val isDisabledForTooManyKids: Boolean,
    private val isDisabledForForeignActor: Boolean
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order exactly, since one misplaced read would shift every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Avatar::class.java.classLoader)!!,
        getCalendar(parcel.readValue(Long::class.java.classLoader) as Long?),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(avatar, flags)
        // writeValue tags the value's type, so a null birth date survives the round trip instead
        // of becoming zero millis.
        parcel.writeValue(birthDate?.timeInMillis)
        // Each flag is one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (isKid) 1 else 0)
        parcel.writeByte(if (isForeign) 1 else 0)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeByte(if (isDisabledForTooManyKids) 1 else 0)
        parcel.writeByte(if (isDisabledForForeignActor) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(parcel)
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }

        private fun getCalendar(long: Long?): Calendar? {
            return long?.let {
                GregorianCalendar().apply {
                    timeInMillis = it
                }
            }
        }
    }
}
