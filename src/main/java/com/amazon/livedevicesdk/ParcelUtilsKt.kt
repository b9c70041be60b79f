/*
 * Guards Parcel reads with checks that throw BadParcelableException for negative, overflowing or
 * overrun sizes, plus read and write helpers for values that must not be null.
 */
@file:JvmName("ParcelUtilsKt")

package com.amazon.livedevicesdk

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

@Throws(BadParcelableException::class)
internal fun Parcel.checkParcelableOverflow(currentSize: Int, newSize: Int) {
    // Compares against MAX_VALUE minus newSize so the sum itself is never computed; currentSize
    // MAX_VALUE-5 with newSize 10 throws.
    if (currentSize > Integer.MAX_VALUE - newSize) {
        throw BadParcelableException("Overflow in the size of parcelable")
    }
}

@Throws(BadParcelableException::class)
internal fun Parcel.checkParcelableSize(size: Int) {
    if (size < 0) {
        throw BadParcelableException("Parcelable size less than zero")
    }
}

@Throws(BadParcelableException::class)
internal fun Parcel.checkRemainingParcelableSize(sizePosition: Int, size: Int) {
    // Throws once the bytes read since sizePosition pass size. With sizePosition 8 and size 16,
    // position 25 throws and 24 does not, so a variant with no payload still reads.
    if (dataPosition() - sizePosition > size) {
        throw BadParcelableException("Parcelable size mismatch")
    }
}

internal fun <T> Parcel.readNonNullParcelable(creator: Parcelable.Creator<T>): T {
    // A leading 0 marks a null value; writeNonNullParcelable writes 1 before the payload, so its
    // output reads back here.
    if(readInt() == 0) {
        throw BadParcelableException("Unexpected null parcelable")
    }
    return creator.createFromParcel(this)
}


internal fun Parcel.readNonNullString(): String {
    return readString() ?: throw BadParcelableException("Unexpected null string")
}

internal fun Parcel.writeNonNullParcelable(parcelable: Parcelable, flags: Int = 0) {
    writeInt(1)
    parcelable.writeToParcel(this, flags)
}
