/*
 * Carries an error, either decoded from a native reply or built on the Java side, as a Parcelable
 * whose fields are written in a fixed order.
 */
package com.amazon.tv.devicecontrol.nativeapi

import android.os.Parcel
import android.os.Parcelable

data class NativeError(
    val exceptionType: Int,
    val source: Int,
    val state: Int,
    val message: String?,
    val data: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel exactly, three ints then two strings, since a parcel
     * carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(exceptionType)
        writeInt(source)
        writeInt(state)
        writeString(message)
        writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<NativeError> {
        /**
         * Also decodes a native error reply once invokeNativeCall has already consumed its leading
         * flag int.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            NativeError(
                exceptionType = readInt(),
                source = readInt(),
                state = readInt(),
                message = readString(),
                data = readString()
            )
        }

        override fun newArray(size: Int): Array<NativeError?> = arrayOfNulls(size)
    }
}
